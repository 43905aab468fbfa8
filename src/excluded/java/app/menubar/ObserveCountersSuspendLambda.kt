/*
 * Turns the counter LiveData for the given type into a flow and, for each value, dispatches the
 * new count and then a Refresh.
 */
package app.menubar

import androidx.lifecycle.asFlow
import app.menustate.MenuBarState.MenuBarEvent
import ru.dalmenix.search2.data.enums.CounterType

internal suspend fun MenuBarViewModel.observeCounters(type: CounterType) {
    countersRepository.counter(type)
        .asFlow()
        .collect { count ->
            dispatch(MenuBarEvent.CountersChanged(type, count))
            dispatch(MenuBarEvent.Refresh)
        }
}
