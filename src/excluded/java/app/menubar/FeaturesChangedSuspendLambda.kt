/*
 * Dispatches a menu Refresh event for every emission of the features-changed flow, suspending
 * while it collects.
 */
package app.menubar

import app.menustate.MenuBarState.MenuBarEvent
import ru.dalmenix.search2.utils.LocalizationUtils

internal suspend fun MenuBarViewModel.observeFeaturesChanged() {
    LocalizationUtils.featuresChangedFlow.collect {
        dispatch(MenuBarEvent.Refresh)
    }
}
