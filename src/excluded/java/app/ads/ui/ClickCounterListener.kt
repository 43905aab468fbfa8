/*
 * Moves an onboarding step counter forward on each active swipe event. Once the counter reaches
 * the last step of SuperlikeOnboarding.steps, later events set the shown flag instead.
 */
package app.ads.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.saver.SwipeEvent
import app.util.ListUtils

class ClickCounterListener(
    private val counterState: MutableIntState,
    private val shownState: MutableState<Boolean>
) : (SwipeEvent) -> Unit {
    override fun invoke(event: SwipeEvent) {
        if (event.isActive()) {
            // If ListUtils.lastIndex returns 2, active events take the counter from 0 to 1 to 2.
            // After that, events only set shownState.
            if (counterState.intValue < ListUtils.lastIndex(SuperlikeOnboarding.steps)) {
                counterState.intValue++
            } else {
                if (!shownState.value) {
                    shownState.value = true
                }
            }
        }
    }
}
