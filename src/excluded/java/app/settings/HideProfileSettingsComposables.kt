/*
 * Supplies content for an animated-visibility slot that only shows a loading indicator.
 */
package app.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.graphics.LoadingIndicator

object HideProfileSettingsComposables {
    val contentLambda: @Composable AnimatedVisibilityScope.() -> Unit = { LoadingIndicator() }
}
