/*
 * Shows a full-screen search list with superlike controls. It builds the FenbefenSearch call from
 * the UI state and sends its callbacks to one of two sinks: onEvent for feature actions and
 * onSearchEvent for the search list. Three saveable flags control the overlays: the buy sheet, the
 * accepted dialog, and the exhausted hint in the superlike row. LaunchedEffect blocks watch state
 * keys and either refresh the search or change those flags. Every change to the buy sheet's
 * visibility is reported back through PurchaseSheetShown.
 */
package app.elvolix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import app.ads.ui.SuperlikeRowState
import app.ads.ui.FenbefenSearch
import app.ads.ui.VipMessageAction
import app.navigation.bottomBarHeight
import app.search.SearchEvent
import app.search.SearchUiState
import app.superlike.SuperlikeAcceptedDialog
import app.superlike.SuperlikeBuySheet
import app.superlike.SuperlikeSheetData
import app.fenbefen.state.SuperlikeUiState
import app.fenbefen.state.FenbefenEvent
import app.theme.LocalAppColors
import app.util.Spacer
import ru.dalmenix.search2.data.fenbefen.SuperlikeAction

@Composable
fun SuperlikeControls(
    enabled: Boolean,
    uiState: SuperlikeUiState,
    searchUiState: SearchUiState,
    onEvent: (FenbefenEvent) -> Unit,
    onSearchEvent: (SearchEvent) -> Unit,
    onBack: (() -> Unit)?,
) {
    val hasUnshownIncoming = uiState.hasUnshownIncoming
    val isInSearch = uiState.isInSearch
    val limits = uiState.limits
    Box(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background)) {
        // This effect is keyed on the incoming flag, so it runs on first composition and again on
        // each change. It skips the refresh while a search load is running, so no second refresh
        // is sent during loading.
        LaunchedEffect(hasUnshownIncoming) {
            if (uiState.hasUnshownIncoming && !searchUiState.isLoading) {
                onSearchEvent(SearchEvent.Refresh)
            }
        }
        // When closedPurchase is true the buy sheet is shown, and when closedAcceptedModal is true
        // the accepted dialog is shown. rememberSaveable keeps both across configuration changes.
        var closedPurchase = rememberSaveable { mutableStateOf(false) }
        var closedAcceptedModal = rememberSaveable { mutableStateOf(false) }
        var closedPullToRefreshModal = rememberSaveable { mutableStateOf(false) }
        // The value is null until limits first arrive, and the effect below sets it to false once
        // limits is non-null.
        var isRefreshing = rememberSaveable { mutableStateOf<Boolean?>(null) }
        LaunchedEffect(limits) {
            if (uiState.limits != null) {
                isRefreshing.value = false
            }
        }
        // Loading is true only while limits are unknown and incoming superlikes are waiting. For
        // example, null limits with the incoming flag set gives true, and null limits alone gives
        // false.
        val loading = limits == null && hasUnshownIncoming
        // Until limits arrive the action falls back to Purchase, so a click in that window opens
        // the buy sheet.
        val action = limits?.action() ?: SuperlikeAction.Purchase
        // The hint needs an Exhausted action plus either isRefreshing being true or the accepted
        // dialog having been dismissed.
        val showActivateOnRefreshModal = action == SuperlikeAction.Exhausted &&
            (isRefreshing.value == true || closedPullToRefreshModal.value)
        // Without a purchase option the superlike button opens the accepted modal instead
        val onSuperlikeClick = {
            if (action == SuperlikeAction.Purchase) {
                closedPurchase.value = true
            } else {
                closedAcceptedModal.value = true
            }
        }
        FenbefenSearch(
            enabled = enabled,
            swipeMode = uiState.swipeMode,
            likeMode = VipMessageAction.SINGLE,
            displaySearchList = isInSearch,
            newCount = uiState.newCount,
            uiState = searchUiState,
            onProfileClick = { profile, position, fromSearch ->
                if (fromSearch) {
                    // The fromSearch flag decides which sink opens the profile, so search results
                    // and feed cards reach different handlers.
                    onSearchEvent(SearchEvent.OpenProfile(profile, position))
                } else {
                    onEvent(FenbefenEvent.OpenProfile(profile, position))
                }
            },
            onScrollToTop = {},
            onOpenFilters = { onEvent(FenbefenEvent.OpenFilters) },
            onOpenVip = { onEvent(FenbefenEvent.OpenVip) },
            onRemoveProfile = { onEvent(FenbefenEvent.RemoveProfile(it)) },
            onRefresh = { onEvent(FenbefenEvent.Refresh) },
            onOpenSearch = {
                onEvent(FenbefenEvent.OpenSearch)
                onSearchEvent(SearchEvent.Refresh)
            },
            onLike = { onEvent(FenbefenEvent.Like(it)) },
            onBack = onBack,
            superlikeState = SuperlikeRowState(
                action = action,
                showActivateOnRefreshModal = showActivateOnRefreshModal,
                loading = loading,
                superlikeCount = uiState.superlikeCount,
                isVip = uiState.isVip,
            ),
            onSuperlikeClick = onSuperlikeClick,
            onSuperlikeInfo = { onEvent(FenbefenEvent.OpenSuperlikeInfo) },
        )
        // Holds the last seen search mode so the effect below acts only on a real change. On first
        // composition the two values match, so no refresh is sent.
        val wasInSearch = rememberSaveable { mutableStateOf(uiState.isInSearch) }
        LaunchedEffect(isInSearch) {
            if (wasInSearch.value != uiState.isInSearch) {
                wasInSearch.value = uiState.isInSearch
                // A refresh is sent only when entering search mode, not when leaving it, and never
                // during a search load.
                if (uiState.isInSearch && !searchUiState.isLoading) {
                    onSearchEvent(SearchEvent.Refresh)
                }
            }
        }
        Spacer(Modifier.height(bottomBarHeight()))
        if (closedAcceptedModal.value) {
            // Dismissing the dialog also sets closedPullToRefreshModal. With an Exhausted action,
            // this turns on the hint.
            SuperlikeAcceptedDialog {
                closedAcceptedModal.value = false
                closedPullToRefreshModal.value = true
            }
        }
        LaunchedEffect(uiState.superlikeCount) {
            // A positive count hides the buy sheet, so going from 0 to 3 superlikes closes it. A
            // count of 0 leaves the sheet as it is.
            if (uiState.superlikeCount > 0) {
                closedPurchase.value = false
            }
        }
        LaunchedEffect(uiState.acceptedModalTrigger) {
            // The effect is keyed on the counter value, so only a change reopens the dialog. A
            // positive value at first composition also opens it.
            if (uiState.acceptedModalTrigger > 0) {
                closedAcceptedModal.value = true
            }
        }
        LaunchedEffect(uiState.purchaseTrigger) {
            if (uiState.purchaseTrigger > 0) {
                closedPurchase.value = true
            }
        }
        LaunchedEffect(closedPurchase.value) {
            // This also runs on first composition, so PurchaseSheetShown(false) is sent at start.
            onEvent(FenbefenEvent.PurchaseSheetShown(closedPurchase.value))
        }
        if (closedPurchase.value) {
            // The value is true only in search mode with a VIP count of exactly 0. Null limits or
            // a null VIP entry give false.
            val skipSearchGate = isInSearch && limits?.vip?.count == 0
            val activeUnlimited = uiState.activeUnlimited
            val activeRemaining = uiState.activeRemaining
            val activeUsed = uiState.activeUsed
            // With 2 used and 2 remaining, showVideo is true, while an unlimited state always
            // gives false.
            val showVideo = !activeUnlimited && activeUsed >= activeRemaining
            SuperlikeBuySheet(
                SuperlikeSheetData(skipSearchGate,
                    activeRemaining,
                showVideo,
                activeUsed,
                uiState.isVip,
                !isInSearch,
                uiState.priceText,
                uiState.purchaseCount),
                { onEvent(FenbefenEvent.Purchase) },
                {
                    // The video, VIP and pack callbacks close the sheet before sending their
                    // event. The purchase and info callbacks leave it open.
                    closedPurchase.value = false
                    onEvent(FenbefenEvent.WatchVideo)
                },
                {
                    closedPurchase.value = false
                    onEvent(FenbefenEvent.OpenVip)
                },
                { onEvent(FenbefenEvent.OpenSuperlikeInfo) },
                {
                    closedPurchase.value = false
                    onEvent(FenbefenEvent.BuyPack(it))
                })
        }
    }
}
