/*
 * Connects the demo device, opens the medical profile from home and checks that it lists the
 * sample patient's fixed details. It also checks that the share action answers with a
 * not-yet-built notice and that Back returns to the dashboard.
 */
package com.norvano.welrozo.presentation.profile

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norvano.welrozo.AppTestRunner
import com.norvano.welrozo.MainActivity
import com.norvano.welrozo.connectDemoDevice
import com.norvano.welrozo.scrollTo
import com.norvano.welrozo.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class MedicalProfileTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun profileShowsTheDemoPatientAndItsUnbuiltActionsSaySo() {
        compose.connectDemoDevice()
        compose.scrollTo("Medical Profile")
        compose.onNodeWithText("Medical Profile").performClick()

        listOf(
            "SP", "Sample Patient", "ID: MED-001", "Male", "58 years", "O+", "Mar 12, 1968",
            "sample.patient@mail.example", "+00 000 000 0000", "Example City, Example Country",
            "Hypertension (8 years)", "Dyslipidemia", "Metformin  500 mg", "Twice daily, After meals",
            "08:00 AM, 08:00 PM", "Penicillin", "Pollen",
        ).forEach { text ->
            compose.scrollTo(text)
            // Scrolls to each text before checking it, so the check does not depend on where the
            // text sits on the page.
            compose.onNodeWithText(text).assertExists()
        }

        compose.onNodeWithText("Share with Doctor").performClick()
        // The share action only shows a notice rather than sharing anything.
        compose.waitForText("demo version (coming soon)")

        compose.scrollTo("Edit")
        compose.onNodeWithText("Back").performClick()
        compose.waitForText("Dashboard")
    }
}
