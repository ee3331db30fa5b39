package com.norvano.welrozo.presentation.profile

import androidx.compose.material3.SnackbarHostState

private suspend fun showComingSoon(snackbarHostState: SnackbarHostState) {
    // Dismiss any visible snackbar first, or this call waits until it closes.
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar("demo version (coming soon)")
}
