/*
 * Moves the d2_2 state to the state's index, clamped into the item list.
 */
package app.sympathy

import app.fenbefen.FenbefenState
import app.runtime.d2_2

// region 9. Вспомогательные функции
suspend fun ScrollToPositionJob(state: FenbefenState, scrollState: d2_2) {
    val lastIndex = state.items.size - 1
    // An empty list would make lastIndex -1; the 0..0 fallback keeps coerceIn from getting an
    // inverted range.
    scrollState.f(state.index.coerceIn(0, if (lastIndex < 0) 0 else lastIndex))
}
