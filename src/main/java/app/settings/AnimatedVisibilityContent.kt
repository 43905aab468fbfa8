/*
 * Supplies animated-visibility content that shows only a LoadingBox.
 */
package app.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.loading.LoadingBox

val AnimatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    LoadingBox()
}
