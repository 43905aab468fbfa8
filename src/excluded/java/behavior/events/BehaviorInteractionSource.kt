/*
 * Creates an interaction source that is kept across recompositions and, each time it gains focus,
 * records a FOCUS event with the given character index on the recorder from LocalBehaviorRecorder,
 * if one is present.
 */
package behavior.events

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

/**
 * Вариант применения [BehaviorRecorder] для поставщика [MutableInteractionSource] в Compose.
 * [MutableInteractionSource] будет автоматически фиксировать фокус.
 */
@Composable
fun rememberBehaviorInteractionSource(tIndex: Int?): MutableInteractionSource {
    val recorder = LocalBehaviorRecorder.current
    val source = remember {
        MutableInteractionSource()
    }
    val focused = source.collectIsFocusedAsState()
    // Keyed on focus, recorder and index, so each new focus logs once, and a change of recorder or
    // index while focused logs again.
    LaunchedEffect(focused.value, recorder, tIndex) {
        if (focused.value) {
            recorder?.onFocus(tIndex)
        }
    }

    return source
}
