/*
 * Holds the state for one profile's paged gift list. loadNextPage asks StoreRepository for the
 * next page, and on success applyGifts turns it into adapter holders, appends them to gifts and
 * publishes them. setGiftsVisible sends a visibility change to the server and applies it locally
 * only after success. The shared gifts list mixes a HolderCount header with HolderGiftData rows,
 * so every reader filters by type. After each change, allGiftsVisible derives the VisibilityState
 * for the show/hide buttons.
 */
package gifts

import androidx.lifecycle.q0_2
import base.BaseViewModel
import collections.LongMap
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.store.user.list.adapter.UserGiftsAdapter
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetUserGiftsCommand
import ru.dalmenix.search2.client.commands.gifts.PutUserGiftsUpdateCommand
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.StoreRepository
import ru.dalmenix.search2.repositories.UpdateGiftsVisibilityHandler
import ru.dalmenix.search2.repositories.UserGiftsPageHandler

class UserGiftsViewModel(
    val profileId: Long
) : BaseViewModel() {
    val mProfileRepo: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    val mAuthRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    val mStoreRepo: StoreRepository by ServiceDelegate(StoreRepository::class.java)
    /**
     * This is read during construction, so mProfileRepo must be resolvable when the view model is
     * created.
     */
    val profileFlow = mProfileRepo.getProfileLiveData(profileId)
    val loading = LiveEvent<Boolean>()
    val errorEvent = LiveEvent<TaborError?>()
    val giftsLiveData = LiveEvent<List<Any>>()
    val pagedGiftEvent = LiveEvent<Pair<Int, Any>>()
    val countEvent = LiveEvent<Int?>()
    val refreshEvent = LiveEvent<Void?>()
    val moreGiftsEvent = LiveEvent<List<Any>>()
    val messageResId = LiveEvent<Int?>()
    val allVisibleEvent = LiveEvent<Boolean?>()
    val _showLoadingEvent = LiveEvent<Boolean?>()
    val _userNameEvent = LiveEvent<String>()
    val _buttonsState = LiveEvent<VisibilityState?>()
    val _showEmptyEvent = LiveEvent<Void?>()
    val _hideEmptyEvent = LiveEvent<Void?>()
    var allGiftsVisibleFlag = false
    /**
     * Set true when a page request starts and reset by either callback outcome.
     */
    var isLoading = false
    /**
     * Page number that the next loadNextPage call requests, starting at 1. It advances as soon as
     * a request is sent, whatever the outcome.
     */
    var loadedPage = 1
    /**
     * Holds every holder applied so far, header included, in the order received. pagedGiftEvent
     * reports indexes into this list.
     */
    val gifts = ArrayList<Any>()

    fun setGiftsVisible(visible: Boolean) {
        val repository = mStoreRepo
        val callback = object : StoreRepository.UpdateCallback {
            override fun onFailure(e: TaborError) {
                errorEvent.setValue(e)
            }

            // Local flags change only after the server accepts the update. Both button states are
            // then recomputed from the updated list.
            override fun success() {
                for (item in gifts) {
                    if (item is UserGiftsAdapter.HolderGiftData) {
                        item.giftData.visible = visible
                    }
                }
                _buttonsState.setValue(VisibilityState(allGiftsVisible(true), allGiftsVisible(false)))
            }
        }
        repository.loading.l(true)
        val command = PutUserGiftsUpdateCommand()
        command.setVisible(visible)
        // The command goes out through the repository's client, with UpdateGiftsVisibilityHandler
        // wrapping the callback.
        repository.client.request(repository, command, UpdateGiftsVisibilityHandler(callback, repository))
    }

    // True when every loaded gift has the given visibility.
    fun allGiftsVisible(visible: Boolean): Boolean {
        // The HolderCount header and other non-gift items are skipped. An empty list, or one
        // holding only the header, yields true for both visible and hidden.
        val sequence = gifts.asSequence()
            .filter { it is UserGiftsAdapter.HolderGiftData }
            .map { (it as UserGiftsAdapter.HolderGiftData).giftData }
        val iterator = sequence.iterator()
        while (iterator.hasNext()) {
            val next: GiftData = iterator.next()
            if (next.visible != visible) {
                return false
            }
        }
        return true
    }

    fun loadNextPage() {
        loading.setValue(true)
        isLoading = true
        val repository = mStoreRepo
        // The current page is captured before incrementing. For example, loadedPage 1 sends page 1
        // and leaves 2 for the next call.
        val page = loadedPage
        loadedPage = page + 1
        val callback = object : StoreRepository.UserGiftsCallback {
            override fun onFailure(e: TaborError) {
                isLoading = false
                loading.setValue(false)
                errorEvent.setValue(e)
            }

            override fun onSuccess(
                items: List<GiftData>,
                users: LongMap<GetUserGiftsCommand.GiftUser>,
                page: Int,
                pageCount: Int,
                totalCount: Int
            ) {
                isLoading = false
                loading.setValue(false)
                // The page number from the handler becomes the offset argument of applyGifts, and
                // pageCount becomes limit.
                applyGifts(this@UserGiftsViewModel, items, users, page, pageCount, totalCount)
            }
        }
        repository.loading.l(true)
        val command = GetUserGiftsCommand.forList(profileId, page, true)
        repository.client.request(repository, command, UserGiftsPageHandler(repository, command, callback, page))
    }

    /**
     * Compared on every read against the current profile id from the authorization repository.
     */
    val isOwnProfile: Boolean
        get() = profileId == mAuthRepo.getCurrentProfileId()

    /**
     * Built from allGiftsVisible(true) and allGiftsVisible(false), so both flags are true when no
     * gifts are loaded.
     */
    class VisibilityState(val allVisible: Boolean, val allHidden: Boolean)

    companion object {
        // Appends a loaded page of gifts, with a count header on the first page.
        @JvmStatic
        fun applyGifts(
            viewModel: UserGiftsViewModel,
            list: List<GiftData>,
            users: LongMap<GetUserGiftsCommand.GiftUser>,
            offset: Int,
            limit: Int,
            total: Int
        ) {
            val showLoading: q0_2<Boolean?> = viewModel._showLoadingEvent
            val pageItems = ArrayList<Any>()
            // offset is the 1-based page number, so only page 1 gets the HolderCount header
            // carrying total.
            if (offset == 1) {
                pageItems.add(UserGiftsAdapter.HolderCount(total))
            }
            // Page 3 of 3 sets the loading-more flag false, page 1 of 3 sets it true, and page 2
            // of 3 leaves it unchanged. A single page (1 of 1) hits the first branch and sets
            // false.
            if (offset == limit) {
                showLoading.setValue(false)
            } else if (offset == 1) {
                showLoading.setValue(true)
            }
            // An empty first page sets allVisibleEvent and forces the loading-more flag off, even
            // if the branch above set it true.
            if (offset == 1 && list.isEmpty()) {
                viewModel.allVisibleEvent.setValue(true)
                showLoading.setValue(false)
            }
            val holders = ArrayList<Any>(list.size)
            for (data in list) {
                // Users are looked up by the gift's id. A gift with no matching user gets an empty
                // name and Gender.Unknown.
                val user = users[data.id]
                val ownProfile = viewModel.isOwnProfile
                val userName = user?.userName ?: ""
                val gender = user?.gender ?: Gender.Unknown
                holders.add(UserGiftsAdapter.HolderGiftData(data, ownProfile, userName, gender))
            }
            pageItems.addAll(holders)
            // gifts accumulates every page, while giftsLiveData receives only this page's items,
            // header included.
            viewModel.gifts.addAll(pageItems)
            viewModel.giftsLiveData.setValue(pageItems)
            // Button states are recomputed over all loaded pages, not just this one.
            val buttonsState: q0_2<VisibilityState?> = viewModel._buttonsState
            val allVisible: Boolean = viewModel.allGiftsVisible(true)
            val allHidden: Boolean = viewModel.allGiftsVisible(false)
            buttonsState.setValue(VisibilityState(allVisible, allHidden))
        }
    }
}
