/*
 * Combines the profile with the male and female online counters and dispatches an OnlineCount for
 * each result; nothing is dispatched until all three flows have emitted, and after that each new
 * value from any of them triggers a recomputation.
 */
package app.menubar

import androidx.lifecycle.asFlow
import app.menustate.MenuBarState.MenuBarEvent
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.Gender

internal suspend fun MenuBarViewModel.observeOnlineCount() {
    // Mapping to the profile and dropping repeats stops unrelated profile-state changes from
    // triggering a recomputation.
    combine(
        flow = profileState.map { it.profile }.distinctUntilChanged(),
        flow2 = countersRepository.counter(CounterType.MaleOnlineUsersCount).asFlow(),
        flow3 = countersRepository.counter(CounterType.FemaleOnlineUsersCount).asFlow(),
        transform = { profile, maleOnlineCount, femaleOnlineCount ->
            // The count shown is the one of the gender opposite to the profile's
            when (profile?.gender) {
                Gender.Male -> femaleOnlineCount
                Gender.Female -> maleOnlineCount
                else -> null
            }
        },
    ).collect {
        dispatch(MenuBarEvent.OnlineCount(it))
    }
}
