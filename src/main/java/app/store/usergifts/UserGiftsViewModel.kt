/*
 * Backs a screen listing the gifts a user has received. It loads them page by page from the store
 * repository, keeps the combined rows in one list, and reports each change to the view through
 * one-shot events. The view calls refreshState first: on the first call this starts paging, and on
 * later calls it replays the held state; requestNextPage continues paging and reset starts over.
 * The show, hide, show-all and remove actions edit the same list in place and post the affected
 * index, so row positions stay aligned with the adapter. The profile name is pushed as the title
 * whenever the observed profile changes.
 */
package app.store.usergifts

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.StoreRepository
import gifts.GiftAdapter
import resources.ResourceIds3
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetUserGiftsCommand
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.shop.ShopItemData

/**
 * The user id is compared with the signed-in user's id to decide whether the rows belong to the
 * viewer's own profile.
 */
class UserGiftsViewModel(private val mUserId: Long) : ViewModel() {

    private val profileRepoProvider = ServiceDelegate(ProfilesRepository::class.java)
    private val authRepoProvider = ServiceDelegate(AuthorizationRepository::class.java)
    private val storeRepoProvider = ServiceDelegate(StoreRepository::class.java)

    private val mProfileRepo by profileRepoProvider
    private val mAuthRepo by authRepoProvider
    private val mStoreRepo by storeRepoProvider

    /**
     * Observed forever from init and released in onCleared, because a ViewModel has no lifecycle
     * owner to observe with.
     */
    private val profileLiveData: LiveData<ProfileData> = mProfileRepo.observeProfile(mUserId)

    val loadingState = LiveEvent<Boolean>()
    val errorEvent = LiveEvent<TaborError>()
    val giftsChanged = LiveEvent<List<Any?>>()
    val giftUpdated = LiveEvent<Pair<Int, Any>>()
    val giftRemoved = LiveEvent<Int>()
    val listCleared = LiveEvent<Void>()
    val giftsVisibilityChanged = LiveEvent<List<Any?>>()
    val messageRes = LiveEvent<Int>()
    val emptyState = LiveEvent<Boolean>()
    val canLoadMore = LiveEvent<Boolean>()
    val title = LiveEvent<String>()
    val visibilityState = LiveEvent<VisibilityState>()
    val openStoreEvent = LiveEvent<Void>()
    val emptyStoreEvent = LiveEvent<Void>()

    /**
     * Mixed rows in adapter order: a GiftCountItem header from page 1, then GiftItem rows; the
     * indexes posted by update and remove events point into this list.
     */
    private var items = ArrayList<Any?>()
    /**
     * 1-based number of the next page to request.
     */
    private var nextPage = 1
    /**
     * Set by the first refreshState so the initial load runs once; later calls replay state
     * instead.
     */
    private var loadStarted = false
    var isLoading = false
    /**
     * Posts an empty title when the profile or its name is null.
     */
    private val profileObserver = Observer<ProfileData> { title.post(it?.profileInfo?.name ?: "") }

    init {
        profileLiveData.observeForever(profileObserver)
    }

    override fun onCleared() {
        profileLiveData.removeObserver(profileObserver)
        super.onCleared()
    }

    /**
     * Fetches the page just before nextPage, which is the page requestNextPage last asked for.
     * This path has no page count, so Int.MAX_VALUE keeps appendPage from posting false; page 1
     * still posts true and gets a header with count 0.
     */
    private fun reloadPage() {
        mStoreRepo.loadGiftsPage(nextPage - 1, mUserId, object : StoreRepository.GiftsPageListener {
            override fun onGiftsPageLoaded(
                items: List<GiftData>,
                profilesMap: ArrayMap<Long, GetUserGiftsCommand.GiftUser>,
                page: Int,
            ) {
                appendPage(items, profilesMap, page, Int.MAX_VALUE, 0)
            }
        })
    }

    /**
     * Turns one loaded page into rows, appends them to items and posts only the new rows, then
     * recomputes the visibility summary over every row held.
     */
    private fun appendPage(
        gifts: List<GiftData>,
        profilesMap: ArrayMap<Long, GetUserGiftsCommand.GiftUser>,
        page: Int,
        pagesCount: Int,
        count: Int,
    ) {
        val itemsToAppend = ArrayList<Any?>()

        // Only page 1 carries the total-count header, so the header appears once, at the top.
        if (page == 1) {
            itemsToAppend.add(GiftAdapter.GiftCountItem(count))
        }

        // Example with pagesCount 3: page 1 posts true, page 2 posts nothing, and page 3 posts
        // false. With a single page, page 1 equals pagesCount and posts false.
        if (page == pagesCount) {
            canLoadMore.post(false)
        } else if (page == 1) {
            canLoadMore.post(true)
        }
        // An empty first page overrides the true posted above with false.
        if (page == 1 && gifts.isEmpty()) {
            emptyState.post(true)
            canLoadMore.post(false)
        }

        itemsToAppend.addAll(
            gifts.map { gift ->
                val user = profilesMap[gift.id]
                GiftAdapter.GiftItem(
                    gift,
                    isOwnProfile(),
                    user?.userName ?: "",
                    user?.gender ?: Gender.Unknown,
                )
            }
        )

        items.addAll(itemsToAppend)
        giftsChanged.post(itemsToAppend)

        // Both flags come from all(), which is true when there are no gift rows, so an empty list
        // reports both as true.
        val hasOnlyVisibleGifts = hasOnlyVisibility(true)
        val hasOnlyInvisibleGifts = hasOnlyVisibility(false)

        visibilityState.post(
            VisibilityState(
                hasOnlyVisibleGifts = hasOnlyVisibleGifts,
                hasOnlyInvisibleGifts = hasOnlyInvisibleGifts
            )
        )
    }

    private fun hasOnlyVisibility(value: Boolean) = items.asSequence()
        .filterIsInstance<GiftAdapter.GiftItem>()
        .map { it.gift }
        .all { it.visible == value }

    /**
     * Also sets isLoading, which callers can read before asking for another page; it is cleared on
     * both success and error.
     */
    fun requestNextPage() {
        loadingState.post(true)
        isLoading = true
        // The current page is requested and nextPage moves on, so it always names the next page
        // not yet asked for; an error other than 1000 steps it back to the failed page.
        mStoreRepo.loadUserGifts(nextPage++, mUserId, true, object : StoreRepository.UserGiftsListener {
            override fun onGiftsLoaded(
                items: List<GiftData>,
                profilesMap: ArrayMap<Long, GetUserGiftsCommand.GiftUser>,
                page: Int,
                pagesCount: Int,
                count: Int,
            ) {
                appendPage(items, profilesMap, page, pagesCount, count)
                isLoading = false
                loadingState.post(false)
            }

            override fun onError(error: TaborError) {
                // Error 1000: load the same page again through loadGiftsPage
                if (error.hasError(1000)) {
                    reloadPage()
                } else {
                    nextPage--
                    errorEvent.post(error)
                }
                isLoading = false
                loadingState.post(false)
            }
        })
    }

    /**
     * Called when the view attaches. On later calls it re-posts the whole list and the last
     * canLoadMore, visibility and empty values so a new observer receives them; the title is
     * posted in both cases.
     */
    fun refreshState() {
        if (loadStarted.not()) {
            loadStarted = true
            requestNextPage()
        } else {
            giftsChanged.post(items)
            canLoadMore.postValue(canLoadMore.value)
            visibilityState.postValue(visibilityState.value)
            emptyState.postValue(emptyState.value)
        }

        title.post(profileLiveData.value?.profileInfo?.name ?: "")
    }

    /**
     * Compares against the signed-in id at the moment of the call; each GiftItem keeps the result
     * from when its page was appended.
     */
    fun isOwnProfile(): Boolean {
        return mUserId == mAuthRepo.userId
    }

    /**
     * Asks only for the counter of bought shop items (requireItems is false). A count above zero
     * selects openStoreEvent; zero or less selects emptyStoreEvent.
     */
    fun loadStoreItems() {
        loadingState.post(true)
        mStoreRepo.loadBoughtShopItems(
            requireCounter = true,
            requireItems = false,
            callback = object : StoreRepository.BoughtItemsListener {
                override fun onItemsLoaded(items: List<ShopItemData>, count: Int, page: Int) {
                    if (count > 0) {
                        openStoreEvent.clear()
                    } else {
                        emptyStoreEvent.clear()
                    }
                    loadingState.post(false)
                }

                override fun onError(error: TaborError) {
                    errorEvent.post(error)
                    loadingState.post(false)
                }
            }
        )
    }

    class VisibilityState(val hasOnlyVisibleGifts: Boolean, val hasOnlyInvisibleGifts: Boolean)

    /**
     * The row is looked up again inside the callback because items may have changed during the
     * request; if the gift is no longer there, nothing is posted.
     */
    fun showGift(giftId: Long) {
        mStoreRepo.updateGiftVisibility(true, giftId, object : StoreRepository.GiftUpdateListener {
            override fun onUpdated(updated: Boolean) {
                val index = items.indexOfFirst { it is GiftAdapter.GiftItem && it.gift.id == giftId }
                if (index < 0) return
                val updatedItem = items[index] as GiftAdapter.GiftItem
                updatedItem.gift.visible = true
                giftUpdated.post(Pair(index, updatedItem))
                visibilityState.post(
                    VisibilityState(
                        hasOnlyVisibleGifts = hasOnlyVisibility(true),
                        hasOnlyInvisibleGifts = hasOnlyVisibility(false)
                    )
                )
                messageRes.post(ResourceIds3.giftShownMessage)
            }

            override fun onError(error: TaborError) {
                errorEvent.post(error)
            }

        })
    }

    /**
     * Drops all rows and loads again from page 1; loadStarted stays true, so refreshState keeps
     * replaying rather than starting a load.
     */
    fun reset() {
        items.clear()
        listCleared.clear()
        nextPage = 1

        requestNextPage()
    }

    /**
     * Changes only the local list, with no repository call. The count header is not a gift row, so
     * removing the last gift from [header, gift] leaves [header] and posts emptyState true.
     */
    fun removeGift(giftId: Long) {
        val index = items.indexOfFirst { it is GiftAdapter.GiftItem && it.gift.id == giftId }
        if (index >= 0) {
            items.removeAt(index)
            giftRemoved.post(index)
            if (items.isEmpty() || items.none { it is GiftAdapter.GiftItem }) {
                emptyState.post(true)
            }
        }
    }

    /**
     * On success every held gift row takes the new value and the full list is posted. The summary
     * is set directly because all rows now share one value.
     */
    fun setAllVisible(visible: Boolean) {
        mStoreRepo.updateGiftsVisibility(visible, object : StoreRepository.GiftsVisibilityListener {
            override fun success() {
                for (index in 0 until items.size) {
                    val item = items[index]
                    if (item is GiftAdapter.GiftItem) {
                        item.gift.visible = visible
                    }
                }
                giftsVisibilityChanged.post(items)
                if (visible) {
                    visibilityState.post(
                        VisibilityState(
                            hasOnlyVisibleGifts = true,
                            hasOnlyInvisibleGifts = false
                        )
                    )

                } else {
                    visibilityState.post(
                        VisibilityState(
                            hasOnlyVisibleGifts = false,
                            hasOnlyInvisibleGifts = true
                        )
                    )
                }
                messageRes.post(if (visible) ResourceIds3.allGiftsShownMessage else ResourceIds3.allGiftsHiddenMessage)
            }

            override fun onError(error: TaborError) {
                errorEvent.post(error)
            }

        })
    }

    /**
     * Local-only counterpart of showGift: there is no server call, no visibility summary and no
     * message, only the updated row with its index. Unknown ids are ignored.
     */
    fun setGiftVisibility(giftId: Long, visible: Boolean) {
        val index = items.indexOfFirst { it is GiftAdapter.GiftItem && it.gift.id == giftId }
        if (index >= 0) {
            (items[index] as GiftAdapter.GiftItem).apply {
                gift.visible = visible
            }
            giftUpdated.post(
                Pair<Int, GiftAdapter.GiftItem>(index, items[index] as GiftAdapter.GiftItem)
            )
        }
    }
}
