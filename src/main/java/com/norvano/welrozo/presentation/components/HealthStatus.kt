package com.norvano.welrozo.presentation.components

/**
 * Health Status Enum
 */
enum class HealthStatus {
    /**
     * Declared order fixes ordinals 0, 1 and 2; reordering changes ordinal and compareTo results.
     */
    Normal,
    Warning,
    Critical
}
