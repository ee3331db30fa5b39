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
    patientId = "MED-001",
    name = "Sample Patient",
    sex = Sex.Male,
    age = 58,
    bloodType = "O+",
    dob = "Mar 12, 1968",
    email = "sample.patient@mail.example",
    phone = "+00 000 000 0000",
    address = "Example City, Example Country",
    diseases = listOf(
        Disease(name = "Hypertension (8 years)"),
        Disease(name = "Type 2 diabetes (6 years)"),
        Disease(name = "Dyslipidemia")
    ),
    medications = listOf(
        Medication(name = "Lisinopril", dose = "10 mg", schedule = "Once daily, Morning", intakeTimes = listOf("08:00 AM")),
        Medication(name = "Metformin", dose = "500 mg", schedule = "Twice daily, After meals", intakeTimes = listOf("08:00 AM", "08:00 PM")),
        Medication(name = "Atorvastatin", dose = "20 mg", schedule = "Once daily, At night", intakeTimes = listOf("09:00 PM"))
    ),
    allergies = listOf(
        Allergy(name = "Penicillin"),
        Allergy(name = "Pollen")
    )
)
