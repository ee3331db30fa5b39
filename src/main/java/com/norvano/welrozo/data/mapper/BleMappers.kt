/*
 * Turns a raw text payload into HealthData stamped with the caller's time. Text starting with a
 * brace goes to the regex-based JSON reader; anything else is read as comma-separated key=value
 * pairs. Empty input, a missing field, or any exception gives null.
 */
package com.norvano.welrozo.data.mapper

import com.norvano.welrozo.domain.model.HealthData

fun parseHealthPayload(raw: String, now: Long): HealthData? {
    val text = raw.trim()
    if (text.isEmpty()) return null

    return runCatching {
        if (text.startsWith("{")) parseJsonLike(text, now) else parseKeyValue(text, now)
    }.getOrNull()
}

private fun parseKeyValue(raw: String, now: Long): HealthData? {
    val map = raw.split(',')
        .mapNotNull { part ->
            val tokens = part.split('=')
            // Pieces without exactly one '=' are dropped, and keys are lowercased, so "HR=72"
            // matches; with a repeated key, toMap keeps the last one.
            if (tokens.size != 2) null else tokens[0].trim().lowercase() to tokens[1].trim()
        }
        .toMap()

    // The long key wins; if its value doesn't parse, the short alias is tried.
    val heartRate = map["heartrate"]?.toIntOrNull() ?: map["hr"]?.toIntOrNull()
    val spo2 = map["spo2"]?.toIntOrNull() ?: map["bloodoxygen"]?.toIntOrNull()
    val temp = map["temp"]?.toDoubleOrNull() ?: map["temperature"]?.toDoubleOrNull()

    if (heartRate == null || spo2 == null || temp == null) return null
    return HealthData(heartRate, spo2, temp, now)
}

private fun parseJsonLike(raw: String, now: Long): HealthData? {
    fun extractNumber(key: String): String? {
        // Keys are case-sensitive and only the first match counts. Only unsigned digits are
        // captured, so "\"hr\": 72.5" gives "72.5", which toIntOrNull turns into null.
        val pattern = """"$key"\s*:\s*([0-9]+(?:\.[0-9]+)?)"""
        return Regex(pattern).find(raw)?.groupValues?.getOrNull(1)
    }

    val heartRate = extractNumber("heartRate")?.toIntOrNull() ?: extractNumber("hr")?.toIntOrNull()
    val spo2 = extractNumber("spo2")?.toIntOrNull() ?: extractNumber("bloodOxygen")?.toIntOrNull()
    // Unlike the key=value path, "temperature" is checked before "temp" here.
    val temp = extractNumber("temperature")?.toDoubleOrNull() ?: extractNumber("temp")?.toDoubleOrNull()

    if (heartRate == null || spo2 == null || temp == null) return null
    return HealthData(heartRate, spo2, temp, now)
}
