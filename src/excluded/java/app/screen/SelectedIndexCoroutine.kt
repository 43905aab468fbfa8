/*
 * Clamps the selected index to the options for the pager, so 5 with 3 options gives 2.
 */
package app.screen

import androidx.compose.runtime.MutableIntState
import app.writeme.ServiceWriteMeState

suspend fun selectedIndexCoroutine(
    state: ServiceWriteMeState,
    pagerState: MutableIntState
) {
    // The upper bound falls back to 0 with no options, which keeps coerceIn from getting an empty
    // range.
    pagerState.intValue =
        state.selectedIndex.coerceIn(
            0,
            if (state.options.size - 1 < 0) 0 else state.options.size - 1
        )
}
