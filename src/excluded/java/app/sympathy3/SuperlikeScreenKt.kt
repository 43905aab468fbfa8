/*
 * Builds the superlike screen: a three-page pager for swipes, likes and fenbefen lists, a bottom
 * tab bar, and a swipe hint overlay plus onboarding and purchase dialogs drawn over them. Data
 * comes in through the ui state objects and paging flows, and user actions leave through the
 * onEvent, onSearchEvent and onLikeEvent callbacks. The screen keeps only local flags for dialogs,
 * hints and card bounds; the pages and the effects below both read and write them. Boolean dialog
 * flags are set through updateFlag.
 */
package app.sympathy3

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toArgb
import androidx.paging.PagingData
import app.cards.toProfileCard
import app.screen.ScreenHost
import app.search.state.SearchEvent
import app.search.state.SearchUiState
import app.search.state.SearchUserData
import app.superlike.dialogs.SuperlikeOnboardingDialog
import app.superlike.dialogs.SuperlikePurchaseDialog
import app.superlike.dialogs.SuperlikePurchaseState
import app.superlike.state.SuperlikeEvent
import app.superlike.state.SuperlikeTab
import app.superlike.state.SuperlikeUiState
import app.superlike.swipes.SuperlikeButtonState
import app.superlike.swipes.SwipeHintOverlay
import app.superlike.tabs.SympathyTabItem
import app.superlike.tabs.SympathyTabs
import app.theme.LocalAppColors
import app.theme.system.SystemBarColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import ru.dalmenix.search2.data.fenbefen.SuperlikeAction

/**
 * Declared on BoxScope, so it can only be called inside a Box; the screen passes limitsLoading as
 * enabled.
 */
@Composable
fun BoxScope.ShowSuperlikeAction(uiState: SuperlikeUiState, action: SuperlikeAction, enabled: Boolean) {
    // Draws nothing.
}

@Composable
fun ShowSuperlikeScreen(
    uiState: SuperlikeUiState,
    searchUiState: SearchUiState,
    likesUiState: SearchUiState,
    fenbefenMutualPager: Flow<PagingData<SearchUserData>>,
    fenbefenYouLikedPager: Flow<PagingData<SearchUserData>>,
    fenbefenYouLikePager: Flow<PagingData<SearchUserData>>,
    pagingRefreshEvent: SharedFlow<Unit?>,
    screenHost: ScreenHost?,
    onEvent: (SuperlikeEvent) -> Unit,
    onSearchEvent: (SearchEvent) -> Unit,
    onLikeEvent: (SearchEvent) -> Unit,
    onResetToolbar: () -> Unit
) {
    val selectedTab = uiState.selectedTab
    val limits = uiState.superlikeLimits
    Box(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.screenBackground)) {
        SystemBarColors(0, LocalAppColors.current.statusBar.toArgb(), isSystemInDarkTheme(), false)

        // The page count equals the number of tabs, and pages are addressed by tab ordinal
        // throughout.
        val pagerState = rememberPagerState { SuperlikeTab.entries.size }
        LaunchedEffect(selectedTab) {
            // A null tab leaves the pager where it is; selecting the second tab, ordinal 1,
            // animates to page 1.
            selectedTab?.let { pagerState.animateScrollToPage(it.ordinal) }
        }
        // Fires again whenever the tab, the likes count or the likes-hint flag changes.
        LaunchedEffect(selectedTab, uiState.likesCount, uiState.likesHintShown) {
            onEvent(SuperlikeEvent.TabBadgesChanged)
        }

        val tabItems = SuperlikeTab.entries.map { tab ->
            val badge = when (tab.ordinal) {
                0 -> null
                1 -> uiState.likesCount
                2 -> uiState.mutualCount
                else -> throw NoWhenBranchMatchedException()
            }
            SympathyTabItem(tab, tab == selectedTab, badge)
        }

        val fenbefenPage = rememberSaveable { mutableStateOf(0) }
        val showPurchaseDialog = rememberSaveable { mutableStateOf(false) }
        // Loading means superlikes are enabled but no limits have arrived yet; with the feature
        // disabled, null limits are not treated as loading.
        val limitsLoading = limits == null && uiState.superlikesEnabled
        // With no limits yet, the action falls back to Purchase, so an early tap opens the
        // purchase dialog.
        val action = limits?.action() ?: SuperlikeAction.Purchase
        val showOnboarding = rememberSaveable { mutableStateOf(false) }
        val onboardingShown = rememberSaveable { mutableStateOf(false) }
        // null until the first limits arrive
        val exhaustedOnStart = rememberSaveable { mutableStateOf<Boolean?>(null) }
        // Records only the first non-null limits; later changes never overwrite it, and
        // rememberSaveable keeps it across recreation.
        LaunchedEffect(limits) {
            val current = uiState.superlikeLimits
            if (current != null && exhaustedOnStart.value == null) {
                exhaustedOnStart.value = current.action() == SuperlikeAction.Exhausted
            }
        }

        // An Exhausted action counts only if limits were already exhausted on first load or
        // onboarding has been closed; limits that run out mid-session before onboarding leave this
        // false.
        val exhausted = action == SuperlikeAction.Exhausted &&
            (exhaustedOnStart.value == true || onboardingShown.value)
        // Only Send opens onboarding; every other action opens the purchase dialog.
        val onSuperlikeClick = {
            when (action) {
                SuperlikeAction.Send -> updateFlag(showOnboarding, true)
                else -> updateFlag(showPurchaseDialog, true)
            }
        }
        val buttonState = SuperlikeButtonState(
            action, exhausted, limitsLoading, uiState.superlikesLeft, uiState.canSendFree, 32
        )
        val hintsDisabled = uiState.hintsDisabled
        // The hint waits until the first limits decide exhaustedOnStart, so it cannot show before
        // limits load.
        val showSwipeHint = !hintsDisabled && exhaustedOnStart.value != null && !exhausted
        if (!hintsDisabled && exhausted) {
            // The Unit key fires once each time this branch enters composition, so going
            // exhausted, then not, then exhausted again sends the event twice.
            LaunchedEffect(Unit) {
                onEvent(SuperlikeEvent.SuperlikesExhausted)
            }
        }

        // Filled in by the pages with their card positions; plain remember, not saveable.
        val swipesCardBounds = remember { mutableStateOf<Rect?>(null) }
        val likesCardBounds = remember { mutableStateOf<Rect?>(null) }
        val swipesHintVisible = remember { mutableStateOf(false) }
        val likesHintVisible = remember { mutableStateOf(false) }
        val anyHintVisible = swipesHintVisible.value || likesHintVisible.value

        val swipesHintPending = !uiState.swipesHintShown && searchUiState is SearchUiState.Content
        val likesHintPending = !uiState.likesHintShown && likesUiState is SearchUiState.Content
        // Bounds are given only on the swipes or likes tab, while that tab's hint is pending and
        // its content is loaded; they stay null until the page reports a position.
        val hintBounds = when (selectedTab?.ordinal) {
            0 -> swipesCardBounds.value.takeIf { swipesHintPending }
            1 -> likesCardBounds.value.takeIf { likesHintPending }
            else -> null
        }

        LaunchedEffect(likesUiState) {
            onSearchEvent(SearchEvent.UiStateChanged(likesUiState))
        }
        LaunchedEffect(searchUiState) {
            onLikeEvent(SearchEvent.UiStateChanged(searchUiState))
        }
        LaunchedEffect(uiState.likesCount) {
            if (likesUiState is SearchUiState.Content) {
                onLikeEvent(SearchEvent.Refresh)
            }
            onEvent(SuperlikeEvent.LikesCountChanged(uiState.likesCount))
        }

        // Keyed on superlikesEnabled, so toggling it resets the stored VIP flag without a reload;
        // the effect reloads only when isVip differs from the stored value, not on first
        // composition.
        val vipState = rememberSaveable(uiState.superlikesEnabled) { mutableStateOf(uiState.isVip) }
        LaunchedEffect(uiState.isVip) {
            if (vipState.value != uiState.isVip) {
                vipState.value = uiState.isVip
                onEvent(SuperlikeEvent.Reload)
                onSearchEvent(SearchEvent.Refresh)
                onLikeEvent(SearchEvent.Refresh)
            }
        }

        // Every page stays composed, and user swiping is off, so only tab selection moves the
        // pager.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = SuperlikeTab.entries.size,
            userScrollEnabled = false
        ) { page ->
            when (page) {
                0 -> SwipesPage(
                    uiState, searchUiState, onSearchEvent, buttonState, screenHost, onEvent,
                    onResetToolbar, onSuperlikeClick, showSwipeHint, swipesCardBounds, swipesHintVisible
                )
                1 -> LikesPage(
                    uiState, likesUiState, onLikeEvent, buttonState, screenHost, onEvent,
                    onResetToolbar, onSuperlikeClick, showSwipeHint, likesCardBounds, likesHintVisible
                )
                else -> FenbefenPage(
                    fenbefenMutualPager, fenbefenYouLikedPager, fenbefenYouLikePager,
                    pagingRefreshEvent, fenbefenPage, onLikeEvent
                )
            }
        }

        // True only once both the swipes and likes hints have been shown.
        SympathyTabs(
            uiState.swipesHintShown && uiState.likesHintShown,
            Modifier.align(Alignment.BottomCenter),
            tabItems
        ) { tab ->
            // tabs are locked while a hint is on screen
            if (!anyHintVisible) {
                onEvent(SuperlikeEvent.SelectTab(tab))
            }
        }

        val profileCard = uiState.profile?.let { toProfileCard(it, true) }
        // The overlay needs a hint allowed, a profile card and bounds from the current tab, all at
        // once.
        if (showSwipeHint && profileCard != null && hintBounds != null) {
            LaunchedEffect(Unit) {
                onEvent(SuperlikeEvent.SwipeHintShown)
            }
            SwipeHintOverlay(profileCard, hintBounds) {
                onEvent(SuperlikeEvent.SwipeHintDismissed)
            }
        }

        if (showOnboarding.value) {
            SuperlikeOnboardingDialog {
                // Closing onboarding marks it shown, which lets exhausted become true for an
                // Exhausted action.
                updateFlag(showOnboarding, false)
                updateFlag(onboardingShown, true)
            }
        }

        ShowSuperlikeAction(uiState, action, limitsLoading)

        // Any remaining superlike closes the purchase dialog, e.g. after a pack purchase raises
        // the count from 0 to 5.
        LaunchedEffect(uiState.superlikesLeft) {
            if (uiState.superlikesLeft > 0) {
                updateFlag(showPurchaseDialog, false)
            }
        }
        // A trigger opens the dialog only when its value changes to non-null; the same value again
        // does not fire.
        LaunchedEffect(uiState.onboardingTrigger) {
            if (uiState.onboardingTrigger != null) {
                updateFlag(showOnboarding, true)
            }
        }
        LaunchedEffect(uiState.purchaseTrigger) {
            if (uiState.purchaseTrigger != null) {
                updateFlag(showPurchaseDialog, true)
            }
        }
        // Reports visibility on first composition too, when the flag starts false.
        LaunchedEffect(showPurchaseDialog.value) {
            onEvent(SuperlikeEvent.PurchaseDialogVisible(showPurchaseDialog.value))
        }

        if (showPurchaseDialog.value) {
            // True only for a VIP whose vip count is zero; null limits give false.
            val vipSpent = uiState.isVip && limits?.vip?.count == 0
            val price = uiState.superlikePrice
            // For example, a balance of 50 and a price of 30 give true unless purchases are
            // disabled.
            val enoughCoins = !uiState.purchaseDisabled && uiState.coinsBalance >= price
            SuperlikePurchaseDialog(
                SuperlikePurchaseState(
                    vipSpent, price, enoughCoins, uiState.coinsBalance, uiState.canSendFree,
                    !uiState.isVip, uiState.productTitle, uiState.productPrice
                ),
                { onEvent(SuperlikeEvent.OpenVip) },
                {
                    // The dialog is closed before the event, so it is already hidden when the
                    // event is handled.
                    updateFlag(showPurchaseDialog, false)
                    onEvent(SuperlikeEvent.BuyWithCoins)
                },
                {
                    updateFlag(showPurchaseDialog, false)
                    onEvent(SuperlikeEvent.TopUpBalance)
                },
                { onEvent(SuperlikeEvent.OpenRules) },
                { count: Int ->
                    updateFlag(showPurchaseDialog, false)
                    onEvent(SuperlikeEvent.BuyPack(count))
                }
            )
        }
    }
}

/**
 * Sets a boolean state holder; the screen uses it for its dialog and onboarding flags.
 */
fun updateFlag(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}
