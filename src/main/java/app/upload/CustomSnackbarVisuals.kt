/*
 * Material 3 snackbar content that adds an optional title, an optional integer icon and a
 * close-button flag to the standard message, action label, duration and dismiss-action fields.
 */
package app.upload

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

data class CustomSnackbarVisuals(
    val title: String? = null,
    val icon: Int? = null,
    val isShowClose: Boolean = false,
    override val message: String,
    override val actionLabel: String? = null,
    override val duration: SnackbarDuration = SnackbarDuration.Short,
    override val withDismissAction: Boolean = false,
) : SnackbarVisuals
