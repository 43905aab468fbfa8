/*
 * Wraps content in a Surface with zero elevation that reacts to tap and long press through
 * TappableCardGestureHandler. It draws the current indication from an interaction source that the
 * handler feeds with press events.
 */
package fenbefen.ui

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

@Composable
fun TappableCard(
    modifier: Modifier,
    onClick: () -> Unit,
    onLongPress: () -> Unit,
    content: @Composable () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val scope = rememberCoroutineScope()
    val mod = modifier.indication(interactionSource, LocalIndication.current)
    // Rebuilt only when a callback or the scope changes; interactionSource is remembered without
    // keys, so it stays the same object for as long as this composable is in composition.
    val gestureHandler = remember(onLongPress, scope, onClick) {
        TappableCardGestureHandler(onLongPress, scope, onClick, interactionSource)
    }
    Surface(
        modifier = mod.pointerInput(Unit, gestureHandler),
        elevation = 0.dp,
        content = content
    )
}
