/*
 * Exposes the loading-box lambda, AnimatedVisibilityContent, through one object-level property.
 */
package app.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object ComposableContentHolder {

    val composableContent: @Composable AnimatedVisibilityScope.() -> Unit = AnimatedVisibilityContent
}
