/*
 * Renders one page of the likes pager, choosing its content from the LikesTab at the page index.
 * The YouLiked tab shows a SympathyList when neither the empty state nor read-only mode is on, and
 * otherwise shows SwipeCards with a free-limit effect running beside them. Every other tab shows a
 * SympathyList of the liked items. invoke wires the stored state and callbacks into these
 * composables and remembers the adapter objects it builds.
 */
package fenbefen.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import callbacks.BoundCallback
import events.EventCallback
import likes.LikesEvent
import likes.LikesViewModel
import lists.SympathyDialogState
import lists.SympathyItemsState
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.data.fenbefen.SympathyVoteType
import swipe.SwipeCards
import swipe.SwipeCardsState
import swipe.SwipeScreen
import tabs.LikesTab

class SympathyPagerPage(
    private val showEmptyState: Boolean,
    private val isReadOnly: Boolean,
    private val isFreeLimit: Boolean,
    private val viewModel: LikesViewModel,
    private val onVote: (LikesEvent) -> Unit,
    private val pagerState: PagerState,
    private val isRefreshing: Boolean,
    private val isAnimated: Boolean,
    private val selectedIndex: Int,
    private val onLoadMore: () -> Unit,
    private val onVoteResult: (SympathyVoteType, Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val onEmptyAction: () -> Unit,
    private val onUserSelected: ((Long) -> Unit)?,
    private val onCancel: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onSearch: (String?) -> Unit,
    private val onNavigate: () -> Unit,
    private val listState: SwipeCardsState,
    private val onAdClick: () -> Unit,
    private val onFilterChange: (String?) -> Unit,
    private val onSort: (String?) -> Unit,
    private val onSettings: () -> Unit,
    private val onItemClick: (Any?, Any?) -> Unit,
    private val onLikeAction: (Any?, Any?) -> Unit,
    private val onSuperLike: (Long?) -> Unit,
    private val itemsState: SympathyItemsState,
    private val onSelect: (Long?) -> Unit,
    private val onLikeClick: (Any?, Any?) -> Unit,
    private val dialogState: SympathyDialogState,
    private val onUndo: () -> Unit,
    private val onHide: () -> Unit,
    private val onShow: () -> Unit,
    private val likedItemsState: SympathyItemsState,
    private val onDismissVote: (Any?, Any?) -> Unit,
    private val onClose: () -> Unit
) {

    @Composable
    operator fun invoke(scope: PagerScope, index: Int) {
        // The page index maps to LikesTab by declaration order; an index past the last entry
        // throws IndexOutOfBoundsException.
        val type = LikesTab.entries[index]
        // Only YouLiked gets its own branch, so any other tab falls through to the final
        // SympathyList.
        if (type == LikesTab.YouLiked) {
            // True only while the free limit applies and the pager's current page, not this page's
            // index, is 0. For example, with isFreeLimit true and the pager settled on page 1,
            // this is false even while page 0 is still composed.
            val showFreeLikesBackground = this@SympathyPagerPage.isFreeLimit && this@SympathyPagerPage.pagerState.currentPage == 0

            // Both flags false selects the list; either one true switches to swipe cards.
            if (!this@SympathyPagerPage.showEmptyState && !this@SympathyPagerPage.isReadOnly) {
                // The literal false sits where the other list receives isReadOnly, which matches
                // this branch, since it runs only when isReadOnly is false; the null slots leave
                // those callbacks unset.
                SympathyList(
                    showFreeLikesBackground,
                    this@SympathyPagerPage.isAnimated,
                    this@SympathyPagerPage.itemsState,
                    false,
                    SympathyType.YouLiked,
                    this@SympathyPagerPage.onSelect,
                    null,
                    this@SympathyPagerPage.onLikeClick,
                    null,
                    this@SympathyPagerPage.dialogState,
                    this@SympathyPagerPage.onDismiss,
                    null,
                    this@SympathyPagerPage.onEmptyAction,
                    this@SympathyPagerPage.onCancel,
                    this@SympathyPagerPage.onUndo,
                    this@SympathyPagerPage.onHide,
                    { this@SympathyPagerPage.onShow() }
                )
            } else {
                // The effect is keyed only on isFreeLimit, so LikesFreeLimitJob restarts when that
                // flag flips and keeps running across other recompositions, until this branch
                // leaves composition.
                LaunchedEffect(
                    this@SympathyPagerPage.isFreeLimit,
                    LikesFreeLimitJob(
                        this@SympathyPagerPage.isFreeLimit,
                        this@SympathyPagerPage.viewModel,
                        this@SympathyPagerPage.onVote
                    )
                )
                // Each remember below is keyed on the callbacks its adapter captures, so the
                // adapter stays the same object until one of them changes. A null onUserSelected
                // is allowed, because SympathyEventHandler2 with kind 0 then skips the call.
                SwipeCards(
                    this@SympathyPagerPage.isRefreshing,
                    this@SympathyPagerPage.isAnimated,
                    SwipeScreen.LIKES,
                    this@SympathyPagerPage.isReadOnly,
                    this@SympathyPagerPage.selectedIndex,
                    this@SympathyPagerPage.viewModel,
                    onSwiped = remember(onLoadMore, onVoteResult, onVote) {
                        // onLoadMore fills the handler's super-like slot, so it runs only for
                        // SuperLike swipes, before the vote is reported and the Vote event is
                        // sent.
                        SympathySwipeHandler(
                            this@SympathyPagerPage.onLoadMore,
                            this@SympathyPagerPage.onVoteResult,
                            this@SympathyPagerPage.onVote
                        )
                    },
                    onEventAction = remember(onVote) { EventCallback(2, this@SympathyPagerPage.onVote) },
                    onDismiss = { this@SympathyPagerPage.onDismiss() },
                    onEmptyAction = { this@SympathyPagerPage.onEmptyAction() },
                    onUserSelected = remember(onUserSelected) { SympathyEventHandler2(0, this@SympathyPagerPage.onUserSelected) },
                    onCancel = { this@SympathyPagerPage.onCancel() },
                    onRefresh = { this@SympathyPagerPage.onRefresh() },
                    onSearch = remember(onSearch) { SearchCallback(this@SympathyPagerPage.onSearch) },
                    onNavigate = this@SympathyPagerPage.onNavigate,
                    listState = this@SympathyPagerPage.listState,
                    onAdClick = this@SympathyPagerPage.onAdClick,
                    onFilterChange = this@SympathyPagerPage.onFilterChange,
                    onSort = this@SympathyPagerPage.onSort,
                    onSettings = this@SympathyPagerPage.onSettings,
                    onItemClick = this@SympathyPagerPage.onItemClick,
                    showFreeLikesBackground = showFreeLikesBackground,
                    onLikeAction = this@SympathyPagerPage.onLikeAction,
                    onSuperLike = this@SympathyPagerPage.onSuperLike
                )
            }
        } else {
            // Same rule as above but for page 1: isFreeLimit true with current page 1 gives true
            // here.
            val showFreeLikesBackground2 = this@SympathyPagerPage.isFreeLimit && this@SympathyPagerPage.pagerState.currentPage == 1

            // Unlike the YouLiked list, this one receives isReadOnly as it is and gets
            // onDismissVote bound through BoundCallback. It passes onClose while leaving the
            // onDismiss slot null, and leaves the like-click, undo and hide slots null.
            SympathyList(
                showFreeLikesBackground2,
                this@SympathyPagerPage.isAnimated,
                this@SympathyPagerPage.likedItemsState,
                this@SympathyPagerPage.isReadOnly,
                SympathyType.YouLike,
                this@SympathyPagerPage.onSelect,
                remember(onDismissVote) { BoundCallback(this@SympathyPagerPage.onDismissVote, 1) },
                null,
                null,
                this@SympathyPagerPage.dialogState,
                null,
                this@SympathyPagerPage.onClose,
                this@SympathyPagerPage.onEmptyAction,
                this@SympathyPagerPage.onCancel,
                null,
                null,
                { this@SympathyPagerPage.onShow() }
            )
        }
    }
}
