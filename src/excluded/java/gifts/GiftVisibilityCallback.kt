/*
 * Handles the result of making one gift visible. A failure goes to the view model's error event.
 * On success the loaded gift whose id matches is marked visible and republished with its index,
 * the show/hide button state is recomputed, and a confirmation message id is posted.
 */
package gifts

import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.store.user.list.adapter.UserGiftsAdapter
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.StoreRepository

class GiftVisibilityCallback(val viewModel: UserGiftsViewModel, val giftId: Long) : StoreRepository.UpdateCallback {
    override fun onFailure(e: TaborError) {
        viewModel.errorEvent.setValue(e)
    }

    override fun success() {
        val items = viewModel.gifts
        val iterator: Iterator<Any> = items.iterator()
        var i = 0
        // This is a linear search of gifts for a HolderGiftData with a matching id. i ends as its
        // index, or -1 when nothing matches. For example, a match at the third item leaves i = 2.
        while (true) {
            if (!iterator.hasNext()) {
                i = -1
                break
            }
            val item: Any = iterator.next()
            if (item is UserGiftsAdapter.HolderGiftData && item.giftData.id == giftId) {
                break
            }
            i++
        }
        if (i == -1) return
        val found: Any = items[i]
        val holder: UserGiftsAdapter.HolderGiftData = found as UserGiftsAdapter.HolderGiftData
        holder.giftData.visible = true
        viewModel.pagedGiftEvent.setValue(Pair(i, holder))
        viewModel._buttonsState.setValue(UserGiftsViewModel.VisibilityState(viewModel.allGiftsVisible(true), viewModel.allGiftsVisible(false)))
        viewModel.messageResId.setValue(R.string.user_gift_gift_is_visible)
    }
}
