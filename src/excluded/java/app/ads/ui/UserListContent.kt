/*
 * Renders a swipeable card stack as the content of a BoxWithConstraints, with an optional bottom
 * panel on top. It builds offset, drag and swipe listeners from shared mutable states and hands
 * them, with the top and next items, to CardStack. CardStack draws CardStackOverlay inside it. The
 * listeners, the overlay and the panel read and write the same drag, vote, match and panel states,
 * so a change made by one is seen by the others. The panel is composed only while isPanelShown is
 * true, and reading that value here recomposes the whole block when it flips.
 */
package app.ads.ui

import ads.AdsProvider
import analytics.AnalyticsTracker
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import common.StateAction
import navigation.BottomBarHeight
import navigation.bottomInset
import search.basePadding
import theme.SheetCornerRadius
import users.UserProfile2

/**
 * A function object holding every value and callback the stack needs, so it can be passed where a
 * BoxWithConstraints content lambda is expected.
 */
class UserListContent(
    val profile: UserProfile2,
    val isFirst: Boolean,
    val isEnabled: Boolean,
    val isVisible: Boolean,
    val layoutState: CardStackLayout,
    val topItem: ListItem,
    val bottomItem: ListItem?,
    val listState: MutableFloatState,
    val onScrollEnd: () -> Unit,
    val adLoader: AnalyticsTracker,
    val content: @Composable (ListItem) -> Unit,
    val feedState: AdsProvider,
    val isPanelShown: MutableState<Boolean>,
    val offsetState: MutableState<*>,
    val dragState: MutableState<*>,
    val dragStartState: MutableState<*>,
    val dragEndState: MutableState<*>,
    val voteState: MutableState<*>,
    val voteResultState: MutableState<*>,
    val matchState: MutableState<*>,
    val voteErrorState: MutableState<*>,
    val voteCountState: MutableIntState,
    val overlayState: MutableState<*>,
    val isPremium: Boolean,
    val itemCount: Int,
    val onPhotoClick: (Int) -> Unit,
    val onPhotoChanged: (Int) -> Unit,
    val onLikeClick: () -> Unit,
    val onDislikeClick: () -> Unit,
    val onSuperlikeClick: () -> Unit,
    val onBackClick: () -> Unit,
    val onItemShown: (ListItem) -> Unit,
    val superlikeCountState: MutableIntState,
    val pagerState: @Composable () -> Unit,
    val listStyle: ButtonConfig,
    val onItemClick: (ListItem) -> Unit,
    val onBuyVipClick: () -> Unit,
    val onSettingsClick: () -> Unit,
    val swipeCountState: MutableIntState,
    val panelContentState: MutableState<*>,
    val panelTypeState: MutableState<*>
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val maxHeight = scope.maxHeight
        // The base padding depends on the profile and on the available height from the
        // constraints; the panel padding below reuses it.
        val logic = basePadding(profile, maxHeight)
        // True only for a non-first item with the panel closed; for example, isFirst = false with
        // isPanelShown = false gives true.
        val isNotEmpty = !isFirst && !isPanelShown.value
        // Keyed on listState alone, so the listener is rebuilt only when listState changes;
        // swapping any of the other captured states alone keeps the old listener with the old
        // states.
        val offsetListener = remember(listState) {
            CardOffsetListener(offsetState, listState, dragState, dragStartState, dragEndState)
        }
        val dragListener = remember(adLoader) {
            CardDragListener(adLoader, dragStartState, dragEndState, dragState)
        }
        // Rebuilt when isEnabled, content, feedState or listState change. The vote, match and drag
        // states it also captures are not keys, so replacing only those keeps the stale instances.
        val swipeListener = remember(isEnabled, content, feedState, listState) {
            CardSwipeListener(
                isEnabled, content, feedState, voteState, voteResultState, matchState, voteErrorState,
                voteCountState, dragStartState, dragEndState, dragState, listState
            )
        }
        // The stack receives !isEnabled, the inverted flag, as its sixth argument.
        CardStack(
            isVisible, isNotEmpty, layoutState, topItem, bottomItem, !isEnabled, offsetListener, onScrollEnd,
            dragListener, swipeListener
        ) {
            CardStackOverlay(
                isFirst, overlayState, isVisible, isPremium, itemCount, onPhotoClick, onPhotoChanged,
                onLikeClick, onDislikeClick, onSuperlikeClick, onBackClick, onItemShown, superlikeCountState,
                pagerState, scope, listState, offsetState, listStyle, onItemClick, onBuyVipClick,
                onSettingsClick, adLoader, swipeCountState, panelContentState, matchState, panelTypeState,
                isPanelShown, dragStartState, dragState, dragEndState
            )
        }
        // Placed after CardStack so the panel draws above the stack within the same box.
        if (isPanelShown.value) {
            // Panel sits above the bottom bar and the card's base padding
            val panelModifier = Modifier
                .fillMaxSize()
                .padding(bottom = bottomInset() + BottomBarHeight + logic - PanelPeekHeight)
                .clip(RoundedCornerShape(topStart = SheetCornerRadius, topEnd = SheetCornerRadius))
            // Rebuilt only when adLoader changes. The panel content and drag states captured here
            // are not keys.
            val onPanelClose = remember(adLoader) {
                PanelCloseAction(panelContentState, adLoader, dragState)
            }
            // Remembered with no keys, so the isPanelShown and panelTypeState captured on first
            // composition are kept for the life of this call site.
            val onPanelDismiss = remember {
                StateAction(1, isPanelShown, panelTypeState)
            }
            BottomPanel(panelModifier, 980, onPanelClose, onPanelDismiss)
        }
    }
}
