/*
 * Displays the fixed DemoUserProfile record as a scrolling list of cards inside a Scaffold that
 * hosts a snackbar. The list holds a header with back and edit actions, an identity card with
 * initials, then sections for personal details, diseases, medications and allergies, and finally a
 * share button. Edit and Share both run one lambda that launches showComingSoon in a
 * composition-scoped coroutine. The private Section and InfoRow helpers give every block the same
 * card and label-value layout.
 */
package com.norvano.welrozo.presentation.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norvano.welrozo.data.profile.DemoUserProfile
import com.norvano.welrozo.presentation.components.AppGradientButton
import com.norvano.welrozo.presentation.components.BackIcon
import com.norvano.welrozo.presentation.components.Chip
import com.norvano.welrozo.presentation.theme.HealthColors
import kotlinx.coroutines.launch

/**
 * The demo patient's record. Editing and sharing are not built in the demo: they show a snackbar.
 */
@Composable
fun MedicalProfileScreen(onBackClick: () -> Unit) {
    // The profile is read straight from DemoUserProfile, with no view model or state holder in
    // between.
    val profile = DemoUserProfile
    // remember keeps one host across recompositions; a new host on each pass would drop a snackbar
    // that is already showing.
    val snackbarHostState = remember { SnackbarHostState() }
    // The scope is bound to this composition, so leaving the screen cancels a snackbar that is
    // still waiting.
    val scope = rememberCoroutineScope()
    // Each tap launches its own coroutine, because showSnackbar suspends until the snackbar is
    // gone.
    val comingSoon: () -> Unit = { scope.launch { showComingSoon(snackbarHostState) } }

    // Scaffold's inner padding is applied to the list, so its content stays clear of the areas
    // Scaffold reserves.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = HealthColors.surfaceTint,
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Back button: the clip rounds the ripple, and the 8dp padding inside
                    // clickable enlarges the tap area around the text.
                    Box(
                        modifier = Modifier.clip(RoundedCornerShape(18.dp)).clickable(onClick = onBackClick).padding(8.dp),
                    ) { BackIcon(tint = HealthColors.primaryBlue) }
                    // The title takes the spare width, so Edit sits at the far end.
                    Text(
                        "Medical Profile",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleLarge,
                        color = HealthColors.deepBlue,
                    )
                    Text(
                        "Edit",
                        modifier = Modifier.clip(RoundedCornerShape(12.dp)).clickable(onClick = comingSoon).padding(8.dp),
                        style = MaterialTheme.typography.labelLarge,
                        color = HealthColors.primaryBlue,
                    )
                }
            }

            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(HealthColors.cardBg)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A 56dp circle, made from 50% corners, with the profile's initials centred in
                    // white.
                    Box(
                        modifier = Modifier.size(56.dp).clip(RoundedCornerShape(50)).background(HealthColors.primaryBlue),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(profile.initials, style = MaterialTheme.typography.titleLarge, color = Color.White)
                    }
                    Spacer(Modifier.width(12.dp))
                    Column {
                        Text(profile.name, style = MaterialTheme.typography.titleLarge, color = HealthColors.textPrimary)
                        // The ID is shown with an "ID: " prefix.
                        Text("ID: ${profile.id}", style = MaterialTheme.typography.bodyMedium, color = HealthColors.textSecondary)
                    }
                }
            }

            item {
                Section("Personal Information") {
                    InfoRow("Sex", profile.sex.name)
                    InfoRow("Age", "${profile.ageYears} years")
                    InfoRow("Blood type", profile.bloodType)
                    InfoRow("Date of birth", profile.dateOfBirth)
                    InfoRow("Email", profile.email)
                    InfoRow("Phone", profile.phone)
                    InfoRow("Address", profile.address)
                }
            }

            item {
                Section("Diseases") {
                    // Each disease is one text line; an empty list leaves only the section title.
                    profile.diseases.forEach { Text(it.name, color = HealthColors.textPrimary) }
                }
            }

            item {
                Section("Medications") {
                    // Each medication shows name and dose joined by two spaces, then its schedule,
                    // then its times joined by ", ", so two times read "first, second".
                    profile.medications.forEach { medication ->
                        Column {
                            Text("${medication.name}  ${medication.doseLabel}", style = MaterialTheme.typography.titleMedium, color = HealthColors.textPrimary)
                            Text(medication.scheduleLabel, style = MaterialTheme.typography.bodyMedium, color = HealthColors.textSecondary)
                            Text(medication.times.joinToString(", "), style = MaterialTheme.typography.labelMedium, color = HealthColors.primaryBlue)
                        }
                    }
                }
            }

            item {
                Section("Allergies") {
                    // Allergy chips sit side by side in one Row, 8dp apart, with danger colours.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        profile.allergies.forEach {
                            Chip(text = it.name, background = HealthColors.dangerSoft, foreground = HealthColors.dangerRed)
                        }
                    }
                }
            }

            // Share runs the same coming-soon lambda as Edit.
            item { AppGradientButton(text = "Share with Doctor", onClick = comingSoon) }
        }
    }
}

/**
 * A white rounded card with a deep-blue title and 8dp between the title and each child. The
 * content gets ColumnScope, so callers can use Column modifiers.
 */
@Composable
private fun Section(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(HealthColors.cardBg)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, style = MaterialTheme.typography.titleMedium, color = HealthColors.deepBlue)
        content()
    }
}

/**
 * The label takes the spare width on the left, and the value sits at its natural width on the
 * right.
 */
@Composable
private fun InfoRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium, color = HealthColors.textSecondary)
        Text(value, style = MaterialTheme.typography.bodyMedium, color = HealthColors.textPrimary)
    }
}

/**
 * Suspends until the snackbar is dismissed or times out.
 */
private suspend fun showComingSoon(snackbarHostState: SnackbarHostState) {
    // Dismiss any visible snackbar first, or this call waits until it closes.
    snackbarHostState.currentSnackbarData?.dismiss()
    // The snackbar uses the default duration. Because the previous one is dismissed first,
    // repeated taps replace the message instead of queuing behind it.
    snackbarHostState.showSnackbar("demo version (coming soon)")
}
