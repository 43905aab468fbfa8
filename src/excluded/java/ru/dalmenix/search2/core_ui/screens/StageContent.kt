/*
 * Maps a ScreenState value to the staging screen it shows; any state not listed here renders
 * nothing.
 */
package ru.dalmenix.search2.core_ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import ru.dalmenix.search.databinding.UiStagingButtonsBinding

@Composable
fun StageContent(state: ScreenState) {
    when (state) {
        ScreenState.HOME -> HomeScreen()
        ScreenState.BUTTONS -> ButtonsScreen()
        // Embeds the view-binding XML layout inside Compose instead of calling a composable
        // screen.
        ScreenState.BUTTONS_LEGACY -> AndroidViewBinding(UiStagingButtonsBinding::inflate)
        ScreenState.DIALOGS -> DialogsScreen()
        ScreenState.IMAGES -> ImagesScreen()
        else -> {}
    }
}
