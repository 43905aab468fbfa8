/*
 * Converts the gap between two offsets from pixels to dp and debounces it 100 ms before setting
 * the shadow flag. It suspends until its coroutine is cancelled.
 */
package app.vip2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce

@OptIn(FlowPreview::class)
internal suspend fun ShadowVisibilityEffect(
    offset1: MutableFloatState,
    offset2: MutableFloatState,
    density: Float,
    shadowVisibilityState: MutableState<Boolean>,
) {
    // At density 2, offsets 40 and 80 give -20, which hides the shadow, while 0 and 20 give -10,
    // which shows it.
    snapshotFlow { (offset1.floatValue - offset2.floatValue) / density }
        .debounce(100L)
        .collect(
            ShadowVisibilityCollector(shadowVisibilityState)
        )
}
