/*
 * Shows the screen's bulk actions as a menu at the end of a top-bar row, with a spacer that pushes
 * it right. Each operation in the state's available set becomes one menu item with a label, an
 * icon and a click handler. Clicking an item sends a BulkOperation action up through onAction. The
 * state also decides whether the menu can take focus, and onMenuOpened is passed to the menu as
 * its init callback.
 */
package app.friends.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.friends.model.FriendsContract.FriendsAction
import app.friends.model.FriendsContract.FriendsBulkOperation
import app.friends.model.FriendsContract.FriendsState
import app.ui.menu.FriendsMenu
import app.friends.screen.FriendsItemWrapper
import app.ui.theme.LocalAppColors
import ru.dalmenix.search.R

@Composable
fun FriendsBulkActions(
    state: FriendsState,
    onAction: (FriendsAction) -> Unit,
    onMenuOpened: () -> Unit,
) {
    val availableBulkOperations = state.availableBulkOperations
    Row(
        modifier = Modifier.fillMaxSize().padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.weight(1f))
        // This list has one entry per available operation, in the same order; an empty set gives
        // an empty menu.
        val items = availableBulkOperations.map { operation ->
            val label = stringResource(
                when (operation.ordinal) {
                    0 -> R.string.friends_in_friends_accept_all
                    1 -> R.string.friends_in_friends_reject_all
                    2 -> R.string.cancelAllRequests
                    3 -> R.string.removeAllIgnores
                    else -> throw NoWhenBranchMatchedException()
                }
            )
            // Only AcceptAllIncoming gets the done icon; every other operation gets the close
            // icon.
            val icon = painterResource(
                if (operation == FriendsBulkOperation.AcceptAllIncoming) R.drawable.icn_24_done else R.drawable.icn_24_close
            )
            // The click only reports the chosen operation; running it is left to whoever handles
            // onAction.
            FriendsItemWrapper(
                title = label,
                icon = icon,
                color = LocalAppColors.current.menuContent,
                onClick = {
                    onAction(FriendsAction.BulkOperation(operation = operation))
                },
            )
        }
        FriendsMenu(
            items = items,
            background = LocalAppColors.current.menuBackground,
            // The menu is usable while some operation has a loaded, non-empty list and nothing is in progress for it
            isFocusable = availableBulkOperations.any { operation ->
                val listType = operation.listType
                if (state.availableBulkOperations.contains(operation)) {
                    // Example: an operation whose list is loaded with 3 items, with no active
                    // requests and no pending operation on that list type, makes the menu
                    // focusable; one such operation is enough.
                    val listState = state.listStateOf(listType)
                    listState.isLoaded && listState.items.isNotEmpty() && state.activeRequests.isEmpty() &&
                        state.pendingOperations.values.none { pendingOperation -> pendingOperation.listType == listType }
                } else {
                    false
                }
            },
            onInit = onMenuOpened,
        )
    }
}
