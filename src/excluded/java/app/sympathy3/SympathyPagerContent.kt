/*
 * Renders one page of the sympathy pager, picking content by page index: 0 shows swipes, 1 shows
 * likes and 2 shows mutuals. The pager calls invoke through ContentFunction4 with its PagerScope
 * and the page number. The constructor holds the UI state and the callbacks. Most handlers wrap
 * onSuperlikeInfoClick with a small numeric argument and are created inside remember, keyed on
 * what they capture, so recomposition reuses them until a captured value changes. Each page is
 * told whether its tab is the current one, so content can tell whether it is active.
 */
package app.sympathy3

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ads.ui.SuperlikeRowState
import app.ads.ui.FenbefenSearchSwipe
import app.ads.ui.FenbefenSource
import app.common.CommonAction
import app.common.CommonCallback
import app.common.PrimarySympathySource
import app.events.EventItemAction
import app.events.EventItemCallback
import app.extras.ExtrasItemAction
import app.flows.ItemsFlow
import app.flows.ListFlow
import app.interaction.InteractionAction
import app.interaction.InteractionCallback
import app.interaction.InteractionItemAction
import app.interaction.InteractionItemCallback
import app.messages.MessageAction
import app.messages.MessageItemCallback
import app.navigation.NavigationAction
import app.options.OptionsAction
import app.overview.OverviewAction
import app.people.PeopleItemAction
import app.profiles.ProfileAction
import app.profiles.ProfileCallback
import app.runtime.ContentFunction4
import chat.SearchAction
import app.search.SearchItemCallback
import app.fenbefen.StateUpdateAction
import app.fenbefen.SympathyAction
import app.fenbefen.SympathyCallback
import app.search.options.AdsLoadState
import app.sympathy.model.SettingsEvent
import app.sympathy.model.SuperlikeTab
import app.sympathy.model.SuperlikeUiState
import app.transition.AnalyticsTracker
import app.vip.VipAction
import app.vip.VipCallback
import app.widgets.WidgetAction
import app.widgets.WidgetItemAction
import app.widgets.WidgetItemCallback
import ru.dalmenix.search2.data.enums.SympathyType
import fenbefen.ui.FenbefenLikesContent
import fenbefen.ui.showFenbefen

/**
 * The scope property here is an ItemsFlow and differs from the PagerScope parameter of invoke;
 * page 1 writes this.scope to reach the property.
 */
class SympathyPagerContent(
    val state: SuperlikeUiState,
    val onEvent: AdsLoadState,
    val effectHandler: (SettingsEvent) -> Unit,
    val rowState: SuperlikeRowState,
    val chatActions: AnalyticsTracker,
    val onSuperlikeInfoClick: (Any) -> Unit,
    val onStartChat: () -> Unit,
    val onDismissSounds: () -> Unit,
    val soundLauncher: Boolean,
    val rounded: AdsLoadState,
    val eventCallback: ItemsFlow,
    val scope: ItemsFlow,
    val zippedOpacityAndState: ListFlow,
    val activity: MutableState<Boolean>,
    val adapter: (Any) -> Unit,
    val onChatClick: ItemsFlow,
    val lastTab: MutableState<Boolean>,
    val show: MutableState<Boolean>,
    val isActive: MutableState<Boolean>,
    val loading: MutableState<Boolean>,
) : ContentFunction4 {
    @Composable
    override fun invoke(
        scope: PagerScope,
        page: Int,
    ) {
        // A page index outside 0..2 matches no branch and renders nothing.
        when (page) {
            0 -> {
                // The only key is whether Swipes is the current tab, so the effect restarts only
                // when that flag flips; the remembered SwipesModeEffect is the block it runs.
                LaunchedEffect(
                    state.currentTab == SuperlikeTab.Swipes,
                    remember(state, onEvent, effectHandler) {
                        SwipesModeEffect(state, onEvent, effectHandler)
                    },
                )
                // The row is marked active only while the swipes tab is the current one
                val swipesRowState = rowState.withActive(state.currentTab == SuperlikeTab.Swipes)
                // All arguments are positional, so their order must match the parameter list of
                // FenbefenSearchSwipe. PrimarySympathySource(1) and SwipesStateSetter(0, show) are
                // remembered without keys and are built once. SwipesStateUpdater is keyed only on
                // soundLauncher, so it keeps the lastTab object it first captured.
                FenbefenSearchSwipe(
                    state.swipesLocked,
                    state.isLoading,
                    FenbefenSource.SEARCH,
                    state.hasVip,
                    state.superlikeCount,
                    onEvent,
                    chatActions,
                    remember(onSuperlikeInfoClick, effectHandler) {
                        FenbefenSearchListener(onSuperlikeInfoClick, effectHandler)
                    },
                    remember { PrimarySympathySource(1) },
                    remember(onSuperlikeInfoClick) { ProfileAction(1, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { SearchAction(1, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { PeopleItemAction(onSuperlikeInfoClick, 1) },
                    remember(onSuperlikeInfoClick) { VipAction(1, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick, effectHandler, onStartChat) {
                        // Keyed on all three captured callbacks, so a change to any of them
                        // rebuilds the listener.
                        FenbefenActionListener(onSuperlikeInfoClick, effectHandler, onStartChat)
                    },
                    remember(onSuperlikeInfoClick) { SwipeItemListener(0, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { VipCallback(2, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { MessageAction(1, onSuperlikeInfoClick) },
                    swipesRowState,
                    onDismissSounds,
                    remember(soundLauncher) { SwipesStateUpdater(lastTab, soundLauncher) },
                    remember { SwipesStateSetter(0, show) },
                    remember(onSuperlikeInfoClick) { SympathyAction(1, onSuperlikeInfoClick) },
                )
            }

            1 -> {
                // Reading currentTab once means the row's active flag and the is-current argument
                // always agree within one composition.
                val currentTab = state.currentTab
                val likesRowState = rowState.withActive(currentTab == SuperlikeTab.Likes)
                // Like the swipes page, this takes positional arguments. StateUpdateAction is
                // rebuilt only when activity changes. LikesStateUpdater is keyed on soundLauncher
                // alone and keeps the isActive it first captured. LikesStateSetter(0, loading) is
                // created once. adapter is passed directly and also inside LikesOpenListener,
                // which is rebuilt when either adapter or onSuperlikeInfoClick changes.
                FenbefenLikesContent(
                    state.likesLocked,
                    state.isLoading,
                    rounded,
                    currentTab == SuperlikeTab.Likes,
                    eventCallback,
                    this.scope,
                    remember(onSuperlikeInfoClick) { EventItemAction(1, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { LikesItemListener(onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { WidgetItemAction(1, onSuperlikeInfoClick) },
                    zippedOpacityAndState,
                    state.likesCount,
                    state.hasVip,
                    state.superlikeCount,
                    state.gender,
                    state.likesVisible,
                    remember(onSuperlikeInfoClick) { LikesActionListener(0, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { NavigationAction(1, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { InteractionAction(1, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { EventItemCallback(2, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { LikesCallback(0, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { LikesRefreshListener(0, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { WidgetAction(1, onSuperlikeInfoClick) },
                    remember(activity) { StateUpdateAction(3, activity) },
                    remember(onSuperlikeInfoClick) { SympathyCallback(1, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick, adapter) { LikesOpenListener(onSuperlikeInfoClick, adapter) },
                    remember(onSuperlikeInfoClick) { ExtrasItemAction(1, onSuperlikeInfoClick) },
                    adapter,
                    remember(onSuperlikeInfoClick) { OverviewAction(1, onSuperlikeInfoClick) },
                    remember(soundLauncher) { LikesStateUpdater(isActive, soundLauncher) },
                    likesRowState,
                    onDismissSounds,
                    remember(onSuperlikeInfoClick) { InteractionCallback(1, onSuperlikeInfoClick) },
                    remember { LikesStateSetter(0, loading) },
                    remember(onSuperlikeInfoClick) { ProfileCallback(1, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { LikesItemCallback(onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { LikesItemAction(onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { SearchItemCallback(1, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { WidgetItemCallback(1, onSuperlikeInfoClick) },
                )
            }

            2 -> {
                // The mutuals page gets neither the row state nor onDismissSounds, and several of
                // its slots are given null.
                showFenbefen(
                    state.currentTab == SuperlikeTab.Mutuals,
                    state.isLoading,
                    onChatClick,
                    state.hasVip,
                    SympathyType.Mutual,
                    remember(onSuperlikeInfoClick) { InteractionItemAction(2, onSuperlikeInfoClick) },
                    remember(onSuperlikeInfoClick) { InteractionItemCallback(1, onSuperlikeInfoClick) },
                    null,
                    remember(onSuperlikeInfoClick) { MessageItemCallback(2, onSuperlikeInfoClick) },
                    zippedOpacityAndState,
                    null,
                    remember(onSuperlikeInfoClick) { CommonAction(2, onSuperlikeInfoClick) },
                    null,
                    remember(onSuperlikeInfoClick) { CommonCallback(1, onSuperlikeInfoClick) },
                    null,
                    null,
                    remember(onSuperlikeInfoClick) { OptionsAction(1, onSuperlikeInfoClick) },
                )
            }
        }
    }
}
