/*
 * Scrolls a focused, enabled text field into view once the on-screen keyboard rises above the
 * navigation and system bars. Focus and enabled are checked once on entry. After that the function
 * keeps collecting a snapshot flow of inset and layout values until its coroutine is cancelled.
 */
package app.cityinput

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalFoundationApi::class)
suspend fun TextInputFocusEffect(
    enabled: Boolean,
    bringIntoViewRequester: BringIntoViewRequester?,
    isFocused: MutableState<Boolean>,
    imeInsets: WindowInsets,
    navigationInsets: WindowInsets,
    systemInsets: WindowInsets,
    densityState: MutableState<Density?>,
    fieldBottomState: MutableState<Int?>
) {
    if (isFocused.value && enabled) {
        if (bringIntoViewRequester != null) {
            // Re-evaluated whenever a snapshot state it reads changes, and equal consecutive
            // results are not emitted again. It yields null until density and field bottom are
            // known, and whenever the keyboard is no higher than the bars. For example, bars 48,
            // IME 900 and field bottom 1200 give 2100, while IME 48 gives null.
            snapshotFlow {
                val density = densityState.value ?: return@snapshotFlow null
                val fieldBottom = fieldBottomState.value ?: return@snapshotFlow null
                val barsBottom = maxOf(navigationInsets.getBottom(density), systemInsets.getBottom(density))
                val imeBottom = imeInsets.getBottom(density)
                if (imeBottom > barsBottom) fieldBottom + imeBottom else null
            }
                .collectLatest { keyboardOffset ->
                    if (keyboardOffset == null) return@collectLatest

                    // Wait one frame so the layout reflects the new insets
                    withFrameNanos { }
                    // Focus is checked again because it may have been lost during the frame wait.
                    // collectLatest cancels that wait whenever a newer offset arrives.
                    if (isFocused.value) {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
        }
    }
}
