/*
 * Content slot for the warning animation: shows PhotoWarningDialog for a warning and draws nothing
 * for null.
 */
package app.cache

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.warning.PhotoWarning

internal val AnimatedContentSlot: @Composable AnimatedContentScope.(PhotoWarning?) -> Unit = { warning ->
    if (warning == null) Unit
    else PhotoWarningDialog(warning = warning)
}
