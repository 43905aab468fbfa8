/*
 * A composable function object that, when invoked within an AnimatedVisibility scope, shows
 * AlertViewDialog for its stored index and visibility flag.
 */
package app.compose.callbacks

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Content shown inside an AnimatedVisibility block.
 */
class VisibilityContent(
    val targetIndex:Int,
    val visible: Boolean
) : (@Composable AnimatedVisibilityScope.() -> Unit) {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        AlertViewDialog(targetIndex, visible = visible, null)

    }

}
