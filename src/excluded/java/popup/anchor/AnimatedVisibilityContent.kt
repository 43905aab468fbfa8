/*
 * When invoked with an animated visibility scope, renders the stored content inside
 * PopupContainer.
 */
package popup.anchor

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Содержимое блока с анимацией
 * */
internal class AnimatedVisibilityContent(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        PopupContainer(content)
    }
}
