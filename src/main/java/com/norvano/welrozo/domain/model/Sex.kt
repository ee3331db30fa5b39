/*
 * Two fixed sex values, stored on each user profile.
 */
package com.norvano.welrozo.domain.model

enum class Sex {
    Male,
    Female,
}
