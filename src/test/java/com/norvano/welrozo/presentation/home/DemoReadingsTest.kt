/*
 * Connects the demo device and checks that home shows a live status and fills its recent readings
 * with values inside the demo generator's ranges. recent() reads the numbers back from the
 * rendered rows, grouped by unit.
 */
package com.norvano.welrozo.presentation.home

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.norvano.welrozo.AppTestRunner
import com.norvano.welrozo.MainActivity
import com.norvano.welrozo.connectDemoDevice
import com.norvano.welrozo.scrollTo
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class DemoReadingsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** The values of the recent readings in [unit], as the rows show them ("72 bpm"). */
    private fun recent(unit: String): List<Double> {
        // matchEntire keeps only text that is a number, a space and the unit, so "72 bpm" gives
        // 72.0 and any other text containing the unit is dropped.
        val row = Regex("""(\d+(?:\.\d+)?) $unit""")
        // The unmerged tree gives each text node on its own, and flatMap handles a node that
        // carries several text entries.
        return compose.onAllNodes(hasText(" $unit", substring = true), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            .mapNotNull { row.matchEntire(it.text)?.groupValues?.get(1)?.toDouble() }
    }

    @Test
    fun demoDeviceStreamsReadingsInTheSyntheticRangesToHome() {
        compose.connectDemoDevice()
        compose.onNodeWithText("Live").assertExists()
        compose.onNodeWithText("Just now").assertExists()
        compose.scrollTo("Recent Readings")

        // One sample every 2 s, three rows each: the list grows, newest first.
        compose.waitUntil(7_000) { recent("bpm").size >= 2 }
        // all() is true on an empty list, so these range checks rely on the wait above having
        // filled the rows.
        assertTrue(recent("bpm").all { it in 65.0..99.0 })
        assertTrue(recent("%").all { it in 95.0..99.0 })
        assertTrue(recent("°C").all { it in 36.2..37.2 })
        // The empty-list placeholder must be gone once readings have arrived.
        compose.onNodeWithText("No readings yet").assertDoesNotExist()
    }
}
