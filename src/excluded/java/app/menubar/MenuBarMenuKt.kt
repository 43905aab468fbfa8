/*
 * Lays out the full-screen main menu: a toolbar with a close action, a scrolling list whose rows
 * come from menuBarMenu, and a profile panel laid over the bottom edge. All data arrives as
 * parameters and every user action leaves through a callback, so the composable itself remembers
 * only the list scroll state. The list is weighted to fill the height below the toolbar and padded
 * so its last rows end above the overlaid panel.
 */
package app.menubar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.menustate.MenuBarProfile
import app.menustate.toUserProfile
import app.profile.UserProfile
import app.velsavik.VelsaVikBlock
import app.ui.calling.ThemeColors
import app.ui.chat.stateScrollbarModifier
import app.ui.toolbar.AppBar
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender

@Composable
fun MenuBar(
    profile: MenuBarProfile?,
    ownerProfile: UserProfile?,
    onlineCount: Int?,
    searchGender: Gender?,
    menuItems: List<MenuBarMenuItem>,
    onItemClick: (item: MenuBarMenuItem) -> Unit,
    onVelsaVikClick: (velsaVik: UserProfile) -> Unit,
    onVelsaVikService: () -> Unit,
    onOwnerProfile: () -> Unit,
    onBalanceRefill: () -> Unit,
    onOnlineUsersClick: () -> Unit,
    onSettings: () -> Unit,
    onClose: () -> Unit,
    onVip: () -> Unit,
) {
    val colors = ThemeColors.localSurface.current
    Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Because background comes before statusBarsPadding, the toolbar colour extends under
            // the status bar while the AppBar content is pushed below it.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .background(colors.toolbarBackground)
                    .statusBarsPadding()
            ) {
                AppBar(
                    title = stringResource(R.string.main_menu_title),
                    icon = R.drawable.ic_close,
                    onBack = onClose,
                    color = colors.textPrimary,
                )
            }
            // Remembered across recompositions and handed to both the LazyColumn and the scrollbar
            // modifier, so the two read the same scroll position.
            val listState = rememberLazyListState()
            // weight(1f) gives the list whatever Column height the toolbar leaves. The 96dp outer
            // padding and 44dp content padding stack, so at the end of scrolling the last row
            // stops 140dp above the screen bottom, leaving that strip for the overlaid panel.
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
                    .padding(bottom = 96.dp)
                    .weight(1f)
                    .stateScrollbarModifier(listState),
                state = listState,
                contentPadding = PaddingValues(bottom = 44.dp),
            ) {
                menuBarMenu(
                    profile = profile,
                    onOwnerProfile = onOwnerProfile,
                    onBalanceRefill = onBalanceRefill,
                    onlineCount = onlineCount,
                    searchGender = searchGender,
                    onOnlineUsersClick = onOnlineUsersClick,
                    weight = 1f,
                    menuItems = menuItems,
                    onItemClick = onItemClick,
                    onVip = onVip,
                    onSettings = onSettings,
                )
            }
        }

        // Profile-of-the-day panel laid over the bottom of the menu
        Box(
            modifier = Modifier.fillMaxWidth()
                .align(Alignment.BottomCenter)
                .zIndex(1f)
        ) {
            // The menu profile is converted to a UserProfile, or passed as null. onShow hands
            // ownerProfile, not the menu profile, to onVelsaVikClick, and does nothing while
            // ownerProfile is null.
            VelsaVikBlock(
                profile = profile?.toUserProfile(),
                ownerProfile = ownerProfile,
                showButtons = true,
                onShow = { ownerProfile?.let(onVelsaVikClick) },
                onOpenRefillBalance = onVelsaVikService,
            )
        }
    }
}
