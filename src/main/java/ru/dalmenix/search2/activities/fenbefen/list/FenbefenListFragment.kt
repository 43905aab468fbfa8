/*
 * Wraps a Material Card so taps and long presses go to separate callbacks, and replays each tap as
 * a press into an interaction source so the card still shows the current indication.
 */
package ru.dalmenix.search2.activities.fenbefen.list

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.launch

@Composable
private fun TappableCard(
    modifier: Modifier,
    onClick: () -> Unit,
    onLongPress: () -> Unit,
    content: @Composable () -> Unit
) {

    // Remembered so the indication modifier and the tap handler share one source across
    // recompositions.
    val source = remember {
        MutableInteractionSource()
    }
    val coroutineScope = rememberCoroutineScope()
    Card(
        modifier = modifier
            .indication(
                source,
                LocalIndication.current
            )
            .pointerInput(Unit) {
                // The pointerInput key is Unit, so this detector is set up once and not restarted
                // on recomposition. A long press only calls onLongPress and emits no interaction,
                // so it shows no indication.
                detectTapGestures(onLongPress = { onLongPress() },
                    onTap = {
                        // Emit a press followed by a release so the indication shows tap feedback
                        coroutineScope.launch {
                            // The tap offset is the press position, so the indication is anchored
                            // where the finger landed.
                            val press = PressInteraction.Press(it)
                            source.emit(press)
                            source.emit(PressInteraction.Release(press))
                        }
                        onClick()
                    })
            },
        content = content
    )
}
