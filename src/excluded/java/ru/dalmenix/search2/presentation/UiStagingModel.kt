/*
 * Adds the current screen to the dialog model as Compose state, starting at HOME. navToScreen
 * replaces it, and screens reading it recompose.
 */
package ru.dalmenix.search2.presentation

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ru.dalmenix.search2.presentation.ui.screens.ScreenState

class UiStagingModel(application: Application) : UiModel(application) {

    var curScreen by mutableStateOf<ScreenState>(ScreenState.HOME); private set

    fun navToScreen(state: ScreenState) {
        curScreen = state
    }
}
