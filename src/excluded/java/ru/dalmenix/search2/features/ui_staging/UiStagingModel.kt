/*
 * Holds which screen the staging UI shows, as observable Compose state that starts at HOME and
 * changes only through navToScreen.
 */
package ru.dalmenix.search2.features.ui_staging

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ru.dalmenix.search2.core_ui.data.UiModel
import ru.dalmenix.search2.core_ui.screens.ScreenState

class UiStagingModel(application: Application): UiModel(application) {
    var curScreen by mutableStateOf(ScreenState.HOME)
        private set

    fun navToScreen(state: ScreenState) {
        curScreen = state
    }
}
