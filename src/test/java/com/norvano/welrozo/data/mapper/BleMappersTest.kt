/*
 * Checks parseHealthPayload on the two text forms a device may send, key=value pairs and JSON-like
 * objects. It returns null whenever any of the three readings is missing or the text cannot be
 * read.
 */
package com.norvano.welrozo.data.mapper

import com.norvano.welrozo.domain.model.HealthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BleMappersTest {
    @Test
    fun parsesKeyValueAndJsonPayloadsAndRejectsIncompleteOrMalformedOnes() {
        // Every accepted payload must give this same HealthData, with the timestamp taken from the
        // second argument rather than from the text.
        val expected = HealthData(heartRate = 72, bloodOxygen = 98, temperature = 36.6, timestamp = 5L)
        // key=value: aliases, any case of keys, spaces around parts
        assertEquals(expected, parseHealthPayload("hr=72,spo2=98,temp=36.6", 5L))
        assertEquals(expected, parseHealthPayload(" HeartRate = 72, BloodOxygen=98 ,TEMPERATURE=36.6 ", 5L))
        // JSON-like text, with either name of each reading
        assertEquals(expected, parseHealthPayload("""{"heartRate": 72, "spo2": 98, "temperature": 36.6}""", 5L))
        assertEquals(expected, parseHealthPayload("""{"hr":72,"bloodOxygen":98,"temp":36.6}""", 5L))
        // a missing reading
        assertNull(parseHealthPayload("hr=72,spo2=98", 5L))
        assertNull(parseHealthPayload("""{"heartRate":72,"temperature":36.6}""", 5L))
        // blank and malformed text
        assertNull(parseHealthPayload("   ", 5L))
        // A value that is not a number rejects the whole payload, even though the other two
        // readings are valid.
        assertNull(parseHealthPayload("hr=fast,spo2=98,temp=36.6", 5L))
        // Colons and semicolons are not accepted as separators, even when all three readings are
        // present.
        assertNull(parseHealthPayload("hr:72;spo2:98;temp:36.6", 5L))
    }
}
