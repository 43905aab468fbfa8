/*
 * Holds two composable lambdas for a staging scaffold: one draws a fixed drawer label, and the
 * other maps a ScreenState value passed in by its caller to the matching screen composable.
 */
package ru.dalmenix.search2.presentation.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import ru.dalmenix.search.databinding.UiStagingButtonsBinding

/**
 * Drawer content of the staging scaffold.
 */
internal val lambda1: @Composable ColumnScope.() -> Unit = {
    Text("Drawer", modifier = Modifier.padding(16.dp))
}
/**
 * Screen content for the selected staging state.
 */
internal val lambda2: @Composable (ScreenState) -> Unit = { it: ScreenState ->
    when (it) {
        ScreenState.HOME -> {
            HomeScreen()
        }
        ScreenState.BUTTONS -> {
            ButtonsScreen()
        }
        ScreenState.BUTTONS_LEGACY -> {
            // Inflates the view-based layout through its generated view binding and hosts it
            // inside Compose instead of drawing a composable screen.
            AndroidViewBinding(UiStagingButtonsBinding::inflate)
        }
        ScreenState.DIALOGS -> {
            DialogsScreen()
        }
        ScreenState.IMAGES -> {
            ImagesScreen()
        }
        else -> {
            // Any other state draws nothing, so the content area stays empty.
            Unit
        }
    }
}
