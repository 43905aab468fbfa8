/*
 * Drives the shop screen by loading the balance, categories and several item sections from the
 * repositories. It keeps them in one mixed list and publishes changes through LiveEvent fields.
 * The first initialize call runs loadShop, which emits the balance and category list and then
 * starts loadCategories, which fetches the sections one by one. Later calls replay the stored
 * list, counts and page instead of loading again. buy checks the cached balance before purchasing,
 * and a purchase refreshes the balance entry in place, reporting its position through listChanges.
 */
package app.shop

import androidx.annotation.StringRes
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import balance.BalanceViewHolder
import balance.StoreAdapter
import resources.ResourceIds3
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetShopItemsCommand.CategoryOrder
import ru.dalmenix.search2.client.commands.GetShopItemsCommand.CategoryType
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.shop.ShopCategoryData
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.StoreRepository

/**
 * ViewModel для магазина
 */
class ShopViewModel : ViewModel() {
    private val profilesRepoDelegate = ServiceDelegate(
        ProfilesRepository::class.java
    )
    private val authRepoDelegate = ServiceDelegate(
        AuthorizationRepository::class.java
    )
    private val storeRepoDelegate = ServiceDelegate(
        StoreRepository::class.java
    )
    private val profilesRepo: ProfilesRepository by profilesRepoDelegate
    private val authRepo: AuthorizationRepository by authRepoDelegate
    private val storeRepo: StoreRepository by storeRepoDelegate
    /**
     * loadShop and buy read the cached value of this profile for the balance, and they use 0 while
     * it has no value or no profileInfo.
     */
    private val profileLiveData: LiveData<ProfileData> =
        profilesRepo.observeProfile(authRepo.userId)
    val availability: MutableLiveData<Boolean> = storeRepo.loading
    val errors: LiveEvent<TaborError?> = LiveEvent<TaborError?>()
    val uiUpdates: LiveEvent<Any?> = LiveEvent<Any?>()
    val categoryItems: LiveEvent<List<Any?>> = LiveEvent<List<Any?>>()
    val listChanges: LiveEvent<Pair<Int?, Any?>?> = LiveEvent<Pair<Int?, Any?>?>()
    val itemDetailsEvent: LiveEvent<ShopItemData?> = LiveEvent<ShopItemData?>()
    val purchased: LiveEvent<ShopItemData?> = LiveEvent<ShopItemData?>()
    val notEnoughCoins: LiveEvent<Int?> = LiveEvent<Int?>()
    val howToGiftEvent: LiveEvent<Void?> = LiveEvent<Void?>()

    /**
     * Holds the postcard categories from loadShop. The postcards section receives this same list,
     * so it has to be filled before the chain starts, and loadShop adds to it before calling
     * loadCategories.
     */
    private val categories = ArrayList<ShopCategoryData>()
    /**
     * Holds the screen list in display order: the balance, the category list, one section per
     * request, then a trailing loading item.
     */
    private val items = ArrayList<Any?>()
    /**
     * This is set before any loading starts, so a second initialize that arrives mid-load replays
     * only the items gathered so far.
     */
    private var hasLoaded = false

    private var page = 0

    /**
     * Runs requests strictly in sequence, and the next one starts only from the previous one's
     * success callback. An error is posted and ends the chain, so later sections never load.
     */
    private fun loadCategoryChain(requests: ArrayList<CategoryRequest>) {
        if (requests.isEmpty()) return
        val request: CategoryRequest = requests[0]
        storeRepo.loadShopItems(
            categoryType = request.type,
            requireCounter = true,
            order = request.order,
            callback = object : StoreRepository.ShopItemsListener {
                override fun onItemsLoaded(
                    items: List<ShopItemData>,
                    count: Int,
                    page: Int
                ) {
                    // Only the postcards section gets the categories list; every other section
                    // gets null.
                    val isPostcards: Boolean = request.type == CategoryType.POSTCARDS
                    val section: StoreAdapter.StoreSection = StoreAdapter.StoreSection(
                        request.type,
                        request.titleRes,
                        items,
                        count,
                        if (isPostcards) categories else null
                    )
                    // The head is removed only after success, so the list shrinks by one per step.
                    // With the four requests from loadCategories, the first three sections go out
                    // one at a time through uiUpdates. The fourth goes out through categoryItems
                    // together with a loading item.
                    requests.removeAt(0)
                    if (requests.isNotEmpty()) {
                        this@ShopViewModel.items.add(section)
                        uiUpdates.value = section
                        loadCategoryChain(requests)
                    } else {
                        this@ShopViewModel.items.add(section)
                        this@ShopViewModel.items.add(StoreAdapter.LoadingItem())
                        categoryItems.call(listOf<Any>(section, StoreAdapter.LoadingItem()))
                    }
                }

                override fun onError(error: TaborError) {
                    errors.post(error)
                }
            })
    }

    private val isHowToShown: Boolean
        get() = storeRepo.isProfileShown(authRepo.userId)

    private fun markHowToShown() {
        storeRepo.setProfileShown(authRepo.userId, true)
    }

    /**
     * Forces a profile fetch and swaps the new balance into the list at the index of the old
     * balance entry. If the list holds no balance entry, nothing changes and nothing is emitted.
     */
    private fun updateBalance() {
        profilesRepo.fetchProfile(authRepo.userId, true, true, force = true, callback = object : ProfilesRepository.ProfileCallback {
            override fun onError(error: TaborError) {
                errors.post(error)
            }

            override fun onProfile(profileData: ProfileData) {
                val balanceData: BalanceViewHolder.BalanceData = BalanceViewHolder.BalanceData(
                    if (profileData.profileInfo != null) profileData.profileInfo.balance else 0
                )
                // This is a linear scan for the first BalanceData, and location stays -1 when
                // there is none.
                var i: Int = 0
                var location: Int = -1
                for (item: Any? in items) {
                    if (item is BalanceViewHolder.BalanceData) {
                        location = i
                        break
                    }
                    i++
                }
                if (location > -1) {
                    items.removeAt(location)
                    items.add(location, balanceData)
                    listChanges.value = Pair<Int, BalanceViewHolder.BalanceData>(location, balanceData)
                }
            }
        })
    }

    private fun loadShop() {
        storeRepo.loadShopCategories(object : StoreRepository.ShopCategoriesListener {
            override fun onCategoriesLoaded(
                categories: List<ShopCategoryData>,
                postcards: ArrayList<ShopCategoryData>
            ) {
                this@ShopViewModel.categories.addAll(postcards)
                val profile: ProfileData? = profileLiveData.value
                val balanceData: BalanceViewHolder.BalanceData =
                    BalanceViewHolder.BalanceData(if (profile != null && profile.profileInfo != null) profile.profileInfo.balance else 0)
                items.add(balanceData)
                val filtered: ArrayList<ShopCategoryData> =
                    ArrayList<ShopCategoryData>()
                for (category: ShopCategoryData in categories) {
                    // A category whose id is 60 is left out of the category list. The postcard
                    // list added above is not filtered.
                    if (category.categoryId != 60) {
                        filtered.add(category)
                    }
                }
                val categoryList: StoreAdapter.CategoryList = StoreAdapter.CategoryList(filtered)
                items.add(categoryList)
                // The first emission holds only the balance and the category list; the sections
                // follow from the chain.
                categoryItems.call(listOf<Any>(balanceData, categoryList))
                loadCategories()
            }

            override fun onError(error: TaborError) {
                errors.post(error)
            }
        })
    }

    private fun loadCategories() {
        val requests: ArrayList<CategoryRequest> = ArrayList<CategoryRequest>()
        // The order of these requests sets the order of the sections: postcards, newest, popular,
        // VIP. Only the postcards request passes an ordering.
        requests.add(
            CategoryRequest(
                CategoryType.POSTCARDS,
                ResourceIds3.postcardsTitle,
                CategoryOrder.POPULAR
            )
        )
        requests.add(CategoryRequest(CategoryType.NEWEST, ResourceIds3.newestTitle))
        requests.add(CategoryRequest(CategoryType.POPULAR, ResourceIds3.popularTitle))
        requests.add(CategoryRequest(CategoryType.VIP, ResourceIds3.vipTitle))

        loadCategoryChain(requests)
    }

    fun initialize(needShowHowToGift: Boolean) {
        if (hasLoaded) {
            // On a repeat call, the already built list, the count map and the page are replayed
            // and nothing is fetched again.
            categoryItems.call(items)
            categoryCounts.post(categoryCountMap)
            pageCounts.post(page)
            return
        }
        hasLoaded = true

        // How to gift
        if (!isHowToShown || needShowHowToGift) {
            // Runs when the current user's flag is unset or the caller forces it. The flag is set
            // first, so later sessions skip this unless forced.
            markHowToShown()
            howToGiftEvent.clear()
        }

        loadShop()
    }

    fun buy(item: ShopItemData) {
        val profile: ProfileData? = profileLiveData.value
        val balance: Int = if (profile != null && profile.profileInfo != null) profile.profileInfo.balance else 0
        val price: Int = item.price
        // With a balance of 30 and a price of 50, notEnoughCoins receives 20 and nothing is
        // bought. A price equal to the balance passes, since 0 is not below 0.
        if (balance - price < 0) {
            notEnoughCoins.post(price - balance)
            return
        }
        purchase(item)
    }

    /**
     * The page is only stored here and is posted again by a repeat initialize.
     */
    fun setPage(value: Int) {
        page = value
    }

    private fun purchase(item: ShopItemData) {
        storeRepo.buyGift(item.storeItemId, object : StoreRepository.BoughtCallback {
            override fun onBought(bought: Boolean) {
                // The balance is refreshed after every successful response, even when bought is
                // false. purchased is posted only when bought is true.
                updateBalance()
                if (bought) purchased.post(item)
            }

            override fun onError(error: TaborError) {
                errors.post(error)
            }
        })
    }

    fun loadItem(itemId: Int) {
        storeRepo.loadShopItem(itemId, object : StoreRepository.ShopItemListener {
            override fun onItemLoaded(item: ShopItemData) {
                // The loaded item reaches observers only through itemDetailsEvent; failures go to
                // errors.
                itemDetailsEvent.post(item)
            }

            override fun onError(error: TaborError) {
                errors.post(error)
            }
        })
    }

    /**
     * Запрос на загрузку категории магазина
     */
    private class CategoryRequest(
        val type: CategoryType,
        @param:StringRes @field:StringRes val titleRes: Int,
        val order: CategoryOrder? = null
    )

    companion object {}

    val categoryCounts: LiveEvent<ArrayMap<CategoryType, Int>> =
        LiveEvent<ArrayMap<CategoryType, Int>>()
    val pageCounts: LiveEvent<Int?> =
        LiveEvent<Int?>()
    val refreshEvent: LiveEvent<Void?> =
        LiveEvent<Void?>()

    /**
     * A repeat initialize posts this map through categoryCounts.
     */
    val categoryCountMap: ArrayMap<CategoryType, Int> =
        ArrayMap<CategoryType, Int>()
    var totalCount: Int = 0

    /**
     * Asks only for the count of bought items, since requireItems is false. The count goes into
     * totalCount, refreshEvent is cleared, and the items and page from the callback are ignored.
     */
    fun loadMoreItems() {
        storeRepo.loadBoughtShopItems(requireCounter = true, requireItems = false, callback = object : StoreRepository.BoughtItemsListener {
            override fun onItemsLoaded(items: List<ShopItemData>, count: Int, page: Int) {
                totalCount = count
                refreshEvent.clear()
            }

            override fun onError(error: TaborError) {
                errors.post(error)
            }
        })
    }
}
