/*
 * Runs the gift-shop operations on the server and caches gift and profile data locally. Each
 * network method sets the shared `loading` flag to true and builds a command. It sends the command
 * with `taborClient.request`, using this repository as the owner. The callback then clears the
 * flag and hands the command's result fields to an optional listener. Results are read from the
 * command object after `onSuccess`, so each callback captures its own command. `loadUserGifts`
 * writes gifts and giver profiles to `giftsDao` and `profilesDao`, which `loadGiftsPage` and
 * `loadGiftWithProfile` later read back without any request.
 */
package ru.dalmenix.search2.repositories

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.data.GiftStorage
import app.data.ProfileDao
import app.data.ShownProfileStore
import app.delegates.awaitCommand
import app.messages.MessageRepository
import kotlinx.coroutines.flow.Flow
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.BuyGiftCommand
import ru.dalmenix.search2.client.commands.GetBoughtShopItemsCommand
import ru.dalmenix.search2.client.commands.GetShopCategoriesCommand
import ru.dalmenix.search2.client.commands.GetShopItemCommand
import ru.dalmenix.search2.client.commands.GetShopItemsCommand
import ru.dalmenix.search2.client.commands.GetUserGiftsCommand
import ru.dalmenix.search2.client.commands.PutUserGiftUpdateCommand
import ru.dalmenix.search2.client.commands.SendGiftCommand
import ru.dalmenix.search2.client.commands.gifts.PutUserGiftsUpdateCommand
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.IntroPrompt
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.shop.ShopCategoryData
import ru.dalmenix.search2.data.shop.ShopItemData

class StoreRepository(
    private val taborClient: CoreTaborClient,
    private val profilesDao: ProfileDao,
    private val giftsDao: GiftStorage,
    private val storeDao: ShownProfileStore,
) {

    /**
     * One flag is shared by every request, so with overlapping calls the first to finish sets it
     * to false while others are still pending. It is assigned through `value`, which LiveData only
     * allows on the main thread, so every method that touches it must run there.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The purchase result is not passed in the callback; it is read from `command.bought` once the
     * request succeeds. A null callback still sends the request and toggles `loading`.
     */
    fun buyGift(id: Int, callback: BoughtCallback?) {
        loading.value = true
        val command = BuyGiftCommand(id)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            // On failure the listener runs before `loading` is cleared, so observers still see
            // true during `onError`; on success the order is reversed.
            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onBought(command.bought)
            }
        })
    }

    /**
     * Changes the visibility of one gift by its id and reports the server's `updated` flag from
     * the command.
     */
    fun updateGiftVisibility(
        visible: Boolean,
        giftId: Long,
        callback: GiftUpdateListener?
    ) {
        loading.value = true
        val command = PutUserGiftUpdateCommand(giftId, visible)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onUpdated(command.updated)
            }
        })
    }

    /**
     * Applies one visibility value to all of the user's gifts; the listener gets no result value,
     * only `success()`.
     */
    fun updateGiftsVisibility(visible: Boolean, callback: GiftsVisibilityListener?) {
        loading.value = true
        // The command is built without arguments and the flag is set afterwards through
        // `setVisible`.
        val command = PutUserGiftsUpdateCommand().also {
            it.setVisible(visible)
        }
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.success()
            }
        })
    }

    /**
     * With the defaults it fetches page 1 with items and no counter. The page argument is echoed
     * to the listener so the caller can match responses to requests.
     */
    fun loadBoughtShopItems(
        page: Int = 1,
        requireCounter: Boolean = false,
        requireItems: Boolean = true,
        callback: BoughtItemsListener? = null
    ) {
        loading.value = true
        val command = GetBoughtShopItemsCommand(page, requireCounter, requireItems)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onItemsLoaded(command.items, command.count, page)
            }
        })
    }

    /**
     * Categories and postcards both come from the one command and are delivered together in one
     * callback.
     */
    fun loadShopCategories(callback: ShopCategoriesListener?) {
        loading.value = true
        val command = GetShopCategoriesCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onCategoriesLoaded(command.categories, command.postcards)
            }
        })
    }

    /**
     * Fetches a single shop item by id and passes `command.shopItem` to the listener.
     */
    fun loadShopItem(itemId: Int, callback: ShopItemListener?) {
        loading.value = true
        val command = GetShopItemCommand(itemId)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onItemLoaded(command.shopItem)
            }
        })
    }

    /**
     * All filters, nulls included, are passed unchanged to the command, and the requested page is
     * echoed back with the items and `command.count`.
     */
    fun loadShopItems(
        page: Int = 1,
        categoryId: Int? = null,
        categoryType: GetShopItemsCommand.CategoryType? = null,
        query: String? = null,
        requireCounter: Boolean = false,
        order: GetShopItemsCommand.CategoryOrder? = null,
        callback: ShopItemsListener? = null
    ) {
        loading.value = true
        val command = GetShopItemsCommand(
            page,
            categoryId,
            categoryType,
            query,
            requireCounter,
            order
        )
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onItemsLoaded(command.shopItems, command.count, page)
            }
        })
    }

    /**
     * Uses the single-gift form of the user gifts command and delivers at most one gift.
     */
    fun loadUserGift(userId: Long, giftId: Long, callback: GiftListener?) {
        loading.value = true
        val command = GetUserGiftsCommand.forSingleGift(userId, giftId)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                // An empty result gives a null gift. The profile lookup then uses a null key, and
                // the listener is given null for the gift, with the profile being whatever the map
                // holds for that key.
                val giftData = if (command.giftDataList.isEmpty()) null else command.giftDataList[0]
                // `profilesMap` is keyed by gift id, not by user id, so the giver is found through
                // the gift.
                callback?.onGiftLoaded(giftData, command.profilesMap[giftData?.id])
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }
        })
    }

    fun loadUserGifts(
        page: Int,
        userId: Long,
        requireCounter: Boolean,
        callback: UserGiftsListener?
    ) {
        loading.value = true
        val command = GetUserGiftsCommand.forList(userId, page, requireCounter)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                // Gifts are cached before profiles are handled, so a later `loadGiftsPage` for
                // this user and page can read them from `giftsDao`.
                giftsDao.insertGifts(command.giftDataList)

                val data = mutableListOf<ProfileData>()
                // For each gift whose giver appears in `profilesMap`, the stored profile is loaded
                // by the giver's id. Its name and gender are overwritten with the server's values
                // before saving.
                for (it in 0 until command.giftDataList.size) {
                    val gift = command.giftDataList[it]
                    val giftUser = command.profilesMap[gift.id]
                    if (giftUser != null) {
                        val profileData = profilesDao.loadProfile(giftUser.id)
                        profileData.profileInfo.name = giftUser.userName
                        profileData.profileInfo.gender = giftUser.gender

                        // A loaded profile whose id is 0 is left out of the save list, so only
                        // profiles already known to `profilesDao` are updated.
                        if (profileData.id != 0L) {
                            data.add(profileData)
                        }
                    }
                }

                // Called even when the list is empty, for example when no gift had an entry in
                // `profilesMap`.
                profilesDao.saveProfiles(data)

                callback?.onGiftsLoaded(
                    command.giftDataList,
                    command.profilesMap,
                    page,
                    command.pagesCount,
                    command.count
                )
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }
        })
    }

    /**
     * Asks only for the counter and no items, and suspends until the command completes. It does
     * not touch `loading`. A count of 3 gives true; a count of 0 gives false.
     */
    suspend fun hasBoughtShopItems(): Boolean {
        // The page argument is left at the command's default
        val command = GetBoughtShopItemsCommand(requireCounter = true, requireItems = false)
        taborClient.awaitCommand(this, command)

        return command.count > 0
    }

    /**
     * Reads the shown flag for a profile straight from `storeDao`, with no request.
     */
    fun isProfileShown(profileId: Long): Boolean {
        return storeDao.isProfileShown(profileId)
    }

    /**
     * Works only from local storage and returns synchronously, so this listener has no `onError`.
     * `loading` is set true and false within the same call.
     */
    fun loadGiftWithProfile(userId: Long, giftId: Long, callback: GiftWithProfileListener?) {
        loading.value = true

        val gift = giftsDao.findGift(userId, giftId)

        // The giver is read by `gift.userProfileId` and reduced to the same `GiftUser` shape the
        // server returns, so listeners handle cached and fresh data alike.
        val profile = profilesDao.loadProfile(gift.userProfileId).let { profile ->
            GetUserGiftsCommand.GiftUser(
                profile.id,
                profile.profileInfo.name,
                profile.profileInfo.gender
            )
        }

        loading.value = false
        callback?.onGiftLoaded(gift, profile)
    }

    /**
     * Rebuilds a cached page in the same form as `loadUserGifts`, a gift list plus a map from gift
     * id to giver, without any request.
     */
    fun loadGiftsPage(page: Int, userId: Long, callback: GiftsPageListener?) {
        loading.value = true

        val gifts = giftsDao.loadGifts(userId, page)
        val giftsUser = ArrayMap<Long, GetUserGiftsCommand.GiftUser>()

        for (it in 0 until gifts.size) {
            val gift = gifts[it]

            val profile = profilesDao.loadProfile(gift.userProfileId).let { profile ->
                GetUserGiftsCommand.GiftUser(
                    profile.id,
                    profile.profileInfo.name,
                    profile.profileInfo.gender
                )
            }

            // Keyed by gift id, matching `profilesMap` from the server, so two gifts from the same
            // giver produce two entries.
            giftsUser[gift.id] = profile
        }


        loading.value = false
        callback?.onGiftsPageLoaded(gifts, giftsUser, page)
    }

    /**
     * Writes the shown flag for a profile to `storeDao`; `isProfileShown` reads it back.
     */
    fun setProfileShown(profileId: Long, isShown: Boolean) {
        storeDao.setProfileShown(profileId, isShown)
    }

    /**
     * Sends gift `id` with `message` to `userId`. The anonymous and showUserInfo flags are passed
     * to the command as given, and success is reported with no result value.
     */
    fun sendGift(
        id: Int,
        message: String,
        userId: Long,
        anonymous: Boolean,
        showUserInfo: Boolean,
        callback: SendGiftListener?
    ) {
        loading.value = true
        val command = SendGiftCommand(id, message, userId, anonymous, showUserInfo)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }

            override fun onSuccess() {
                loading.value = false
                callback?.onSent()
            }
        })
    }

    /**
     * `pageSize` is 25. The factory builds a new paging source each time it is invoked, which
     * Paging needs after every invalidation. The last two source arguments are always an empty
     * list and false.
     */
    companion object {
        /**
         * Pages the intro prompts of the themes filterThemeIds offered for the dialog dialogId,
         * each page loaded with the repository's client (MessageRepository's IntroPromptsPagingSource).
         */
        fun pagedFlow(
            repository: StoreRepository,
            dialogId: Long,
            filterThemeIds: List<Long>
        ): Flow<PagingData<IntroPrompt>> = Pager(
            config = PagingConfig(pageSize = 25),
            pagingSourceFactory = {
                MessageRepository.IntroPromptsPagingSource(
                    repository.taborClient,
                    dialogId,
                    filterThemeIds,
                    emptyList(),
                    false
                )
            }
        ).flow
    }

    /**
     * Every network listener pairs `onError` with one success method. Exactly one of the two is
     * called per request, or none if the callback is null.
     */
    interface BoughtCallback {
        fun onError(error: TaborError)
        fun onBought(bought: Boolean)
    }

    interface GiftUpdateListener {
        fun onError(error: TaborError)
        fun onUpdated(updated: Boolean)
    }

    interface GiftsVisibilityListener {
        fun onError(error: TaborError)
        fun success()
    }

    interface BoughtItemsListener {
        fun onError(error: TaborError)
        fun onItemsLoaded(items: List<ShopItemData>, count: Int, page: Int)
    }

    interface ShopCategoriesListener {
        fun onError(error: TaborError)
        fun onCategoriesLoaded(
            categories: List<ShopCategoryData>,
            postcards: ArrayList<ShopCategoryData>
        )
    }

    interface ShopItemListener {
        fun onError(error: TaborError)
        fun onItemLoaded(item: ShopItemData)
    }

    interface ShopItemsListener {
        fun onError(error: TaborError)
        fun onItemsLoaded(items: List<ShopItemData>, count: Int, page: Int)
    }

    interface GiftListener {
        fun onError(error: TaborError)
        /**
         * Both arguments are nullable because `loadUserGift` delivers null when the server returns
         * no gift.
         */
        fun onGiftLoaded(gift: GiftData?, profile: GetUserGiftsCommand.GiftUser?)
    }

    /**
     * `pagesCount` and `count` come from the command, while `page` is the value the caller passed
     * in.
     */
    interface UserGiftsListener {
        fun onError(error: TaborError)
        fun onGiftsLoaded(
            items: List<GiftData>,
            profilesMap: ArrayMap<Long, GetUserGiftsCommand.GiftUser>,
            page: Int,
            pagesCount: Int,
            count: Int
        )
    }

    /**
     * Has no error method, since `loadGiftWithProfile` makes no request.
     */
    interface GiftWithProfileListener {
        fun onGiftLoaded(gift: GiftData, profile: GetUserGiftsCommand.GiftUser)
    }

    /**
     * Has no error method either; `profilesMap` maps each gift id on the page to its giver.
     */
    interface GiftsPageListener {
        fun onGiftsPageLoaded(
            items: List<GiftData>,
            profilesMap: ArrayMap<Long, GetUserGiftsCommand.GiftUser>,
            page: Int
        )
    }

    interface SendGiftListener {
        fun onError(error: TaborError)
        fun onSent()
    }
}
