/*
 * Picks the content for the selected drawer entry. Each DrawerState maps to its own screen, and
 * the banners entry embeds an inflated view layout.
 */
package app.actions

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import app.databinding.BannersBinding

@Composable
fun StateSwitchContent(
    state: DrawerState
) {
    when (state) {
        DrawerState.FORBID_MESSAGES -> ForbidMessagesScreen()
        DrawerState.BUTTONS -> ButtonShowcase()
        // AndroidViewBinding inflates the view-based banners layout and hosts it inside Compose.
        DrawerState.BANNERS -> AndroidViewBinding(BannersBinding::inflate)
        DrawerState.BOTTOM_SHEETS -> {
            SelectionModeScreen()
        }

        DrawerState.IMAGES -> {
            ImagesScreen()
        }

        DrawerState.ACCOUNT_SETTINGS -> AccountSettingsContent()
    }
}
