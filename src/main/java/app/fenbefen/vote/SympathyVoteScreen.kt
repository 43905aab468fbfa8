/*
 * Shows a full-screen swipe-voting view built on FenbefenSearch and turns its callbacks into
 * SympathyEvent or VoteEvent values for the two handlers. Two effects decide when the search
 * loads: one on entering the Swipes tab, one when VIP status turns on.
 */
package app.fenbefen.vote

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.feed.Placement
import app.feed.SympathyFilter
import app.feed.FenbefenSearch
import app.profileactions.FenbefenNewMainUiState
import app.profileactions.FenbefenTab
import app.profileactions.SympathyEvent
import app.fenbefen.search.VoteEvent
import app.fenbefen.search.VoteState
import sympathy.components.SympathyBottomBar
import app.theme.AppTheme

@Composable
fun SympathyVoteScreen(
    isActive: Boolean,
    uiState: FenbefenNewMainUiState,
    searchUiState: VoteState,
    onEvent: (SympathyEvent) -> Unit,
    onSearchEvent: (VoteEvent) -> Unit,
    onDismiss: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.backgroundPrimary),
        contentAlignment = Alignment.TopStart,
    ) {
        // The key is a Boolean, so the effect runs on first composition and again each time the
        // tab match flips, not on other state changes.
        LaunchedEffect(uiState.currentTab == FenbefenTab.Swipes) {
            // The check is needed because the effect also reruns when leaving Swipes; an
            // ErrorLimit state suppresses the load.
            if (
                uiState.currentTab == FenbefenTab.Swipes &&
                searchUiState != VoteState.ErrorLimit
            ) {
                onSearchEvent(VoteEvent.InitialLoad)
            }
        }
        // A swipe counts as a like only for Placement.Right; any other direction sends isLike =
        // false. Reload sends ReloadInitialData before VoteEvent.Reload.
        FenbefenSearch(
            enabled = isActive,
            source = SympathyFilter.SINGLE,
            isInteractive = uiState.isVip,
            photoIndex = uiState.photosAvailableCount,
            searchUiState = searchUiState,
            onSwiped = { direction, swipeable ->
                onSearchEvent(
                    VoteEvent.Swipe(
                        swipeable = swipeable,
                        isLike = direction == Placement.Right,
                    ),
                )
            },
            onDragStart = {},
            onOpenFenbefen = { onEvent(SympathyEvent.OpenFastSympathy) },
            onOpenVip = { onEvent(SympathyEvent.OpenVip) },
            onOpenVipDialog = { id -> onEvent(SympathyEvent.OpenVipDialog(profileId = id)) },
            onAddPhoto = { onEvent(SympathyEvent.AddPhoto) },
            onReload = {
                onEvent(SympathyEvent.ReloadInitialData)
                onSearchEvent(VoteEvent.Reload)
            },
            onOpenProfile = { id -> onEvent(SympathyEvent.ProfileClick(profileId = id)) },
            onFirstAction = onDismiss,
        )
        // Saveable, so a recreated screen that is already VIP does not reload again. It starts at
        // the current value, so the first effect run never reloads.
        var isVipRemember by rememberSaveable { mutableStateOf(uiState.isVip) }
        // Reload the search once the VIP status turns on
        LaunchedEffect(uiState.isVip) {
            // Only false to true reloads; true to false just updates the flag.
            if (uiState.isVip && !isVipRemember) {
                onSearchEvent(VoteEvent.Reload)
            }
            isVipRemember = uiState.isVip
        }
        // The Box places this at TopStart too, so it overlaps the search content rather than
        // pushing it.
        Spacer(modifier = Modifier.height(SympathyBottomBar.itemHeight))
    }
}
