/*
 * Drawer menu composable for MainMenuFragment. A row click sends MenuItemClick to
 * MainMenuViewModel, which emits an OpenMenuItem effect; the collector below wraps each effect in
 * a MenuItemClickAction and passes it to runWithDrawerClosed.
 */
package app.menubar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import menu.MainMenuItemType
import menu.MainMenuState

/**
 * The drawer menu: one row per section. A click goes through the view model, and the effect it
 * sends back opens the section with the drawer closed.
 */
@Composable
fun MainMenuContent(fragment: MainMenuFragment) {
    // Keyed on the fragment, so collection starts once when composed, restarts only for a
    // different fragment, and stops when the content leaves composition.
    LaunchedEffect(fragment) {
        // The effects flow replays nothing, so an effect emitted while no collector runs is
        // dropped.
        fragment.viewModel.effects.collect { effect ->
            MainMenuFragment.runWithDrawerClosed(fragment, MenuItemClickAction(fragment, effect))
        }
    }
    LazyColumn(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.surface)) {
        items(MainMenuItemType.entries) { type ->
            Text(
                text = stringResource(type.title),
                modifier = Modifier.fillMaxWidth()
                    .clickable { fragment.viewModel.handleEvent(MainMenuState.Event.MenuItemClick(type)) }
                    .padding(16.dp),
            )
        }
    }
}
