package com.norvano.welrozo.data.profile

import com.norvano.welrozo.domain.model.Allergy
import com.norvano.welrozo.domain.model.Disease
import com.norvano.welrozo.domain.model.Medication
import com.norvano.welrozo.domain.model.Sex
import com.norvano.welrozo.domain.model.UserProfile

/**
 * Mock user profile.
 *
 * Composes the related domain models (UserProfile + Disease +
 * Medication components) into a single structured data source, independent
 * of any repository/DB layer.
 */
val DemoUserProfile = UserProfile(
    id = "MED-001",
    name = "Sample Patient",
    sex = Sex.Male,
    ageYears = 58,
    bloodType = "O+",
    dateOfBirth = "Mar 12, 1968",
    email = "sample.patient@mail.example",
    phone = "+00 000 000 0000",
    address = "Example City, Example Country",
    diseases = listOf(
        Disease(name = "Hypertension (8 years)"),
        Disease(name = "Type 2 diabetes (6 years)"),
        Disease(name = "Dyslipidemia")
    ),
    medications = listOf(
        Medication(name = "Lisinopril", doseLabel = "10 mg", scheduleLabel = "Once daily, Morning", times = listOf("08:00 AM")),
        Medication(name = "Metformin", doseLabel = "500 mg", scheduleLabel = "Twice daily, After meals", times = listOf("08:00 AM", "08:00 PM")),
        Medication(name = "Atorvastatin", doseLabel = "20 mg", scheduleLabel = "Once daily, At night", times = listOf("09:00 PM"))
    ),
    allergies = listOf(
        Allergy(name = "Penicillin"),
        Allergy(name = "Pollen")
    )
)
