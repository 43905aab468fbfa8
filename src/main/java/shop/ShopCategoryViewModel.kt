/*
 * Backs one shop category screen by paging shop items from StoreRepository into a cached list and
 * pushing rows to the view through one-shot LiveEvent streams. The first page is prefixed with a
 * balance row and a category header. For the postcards category, load first fetches the categories
 * so the header can carry the postcard subcategories, and only then pages items. Purchases check
 * the profile balance, call the store, and then rewrite the cached balance row in place.
 */
package shop

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import balance.BalanceViewHolder
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.StoreRepository
import resources.StringResources
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetShopItemsCommand
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.shop.ShopCategoryData
import ru.dalmenix.search2.data.shop.ShopItemData
import shop2.ShopAdapter

class ShopCategoryViewModel(
        private val categoryId: Int?,
        private val categoryTitle: String?,
        private val categoryType: GetShopItemsCommand.CategoryType?,
) : ViewModel() {

    private val profilesRepo by ServiceDelegate(ProfilesRepository::class.java)
    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val storeRepo by ServiceDelegate(StoreRepository::class.java)

    /**
     * Read only through value; a missing profile or balance counts as 0 in purchase and on the
     * first page.
     */
    private val profileLiveData: LiveData<ProfileData> = profilesRepo.observeProfile(authRepo.userId)

    /**
     * This is the repository's own LiveData, so loading changes made by StoreRepository reach
     * observers directly.
     */
    val loadingState: MutableLiveData<Boolean> = storeRepo.loading
    val errorLive = LiveEvent<TaborError>()
    val itemsLiveData = LiveEvent<List<Any>>()
    val itemChangesLive = LiveEvent<Pair<Int, Any>>()
    val emptyState = LiveEvent<Boolean>()
    val buyLive = LiveEvent<ShopItemData>()
    val reloadEvents = LiveEvent<Nothing>()
    val detailLive = LiveEvent<ShopItemData>()
    val insufficientFunds = LiveEvent<Int>()

    /**
     * Holds the rows of every page received, so load can re-emit them and loadProfileBalance can
     * find the balance row by index.
     */
    private val items = arrayListOf<Any>()
    /**
     * The next page to request; loadItems post-increments it, so the first request asks for page
     * 1.
     */
    private var pageNumber = 1
    /**
     * Set once a first page or an error has arrived; from then on load only re-emits the cache.
     */
    private var loaded = false

    var count = 0
    /**
     * True from the start of a loadItems request until its callback runs.
     */
    var loading = false

    fun load() {
        when {
            // Already loaded: re-emit the cached list instead of requesting it again
            loaded -> {
                itemsLiveData.call(items)
                // Re-posts the current value so observers receive it again; it stays null if no
                // page has set it.
                emptyState.postValue(emptyState.value)
            }
            categoryType == GetShopItemsCommand.CategoryType.POSTCARDS -> {
                loadPostcards()
            }
            else -> {
                loadItems()
            }
        }
    }

    fun purchase(item: ShopItemData) {
        val balance = profileLiveData.value?.profileInfo?.balance ?: 0
        val price = item.price
        // A negative shortage means the balance is below the price. For example, a balance of 30
        // and a price of 50 posts 20, while an equal balance and price goes on to buy.
        val shortage = balance - price
        if (shortage < 0) {
            insufficientFunds.post(price - balance)
        } else {
            buyItem(item)
        }
    }

    fun fetchItem(itemId: Int) {
        storeRepo.loadShopItem(itemId, object : StoreRepository.ShopItemListener {
            override fun onItemLoaded(item: ShopItemData) {
                detailLive.post(item)
            }

            override fun onError(error: TaborError) {
                errorLive.post(error)
            }
        })
    }

    fun refreshItemCount() {
        storeRepo.loadBoughtShopItems(requireCounter = true, requireItems = false,
                callback = object : StoreRepository.BoughtItemsListener {
                    override fun onError(error: TaborError) {
                        errorLive.post(error)
                    }

                    // Only the counter was requested, so the item list is ignored; the count is
                    // stored and pending reload events are cleared.
                    override fun onItemsLoaded(itemsRaw: List<ShopItemData>, count: Int, page: Int) {
                        this@ShopCategoryViewModel.count = count
                        reloadEvents.clear()
                    }
                })
    }

    fun loadItems(postcards: ArrayList<ShopCategoryData>? = null) {
        loading = true
        // Only postcards are requested in POPULAR order; other categories send a null order.
        val order = when (categoryType) {
            GetShopItemsCommand.CategoryType.POSTCARDS -> GetShopItemsCommand.CategoryOrder.POPULAR
            else -> null
        }
        // The page number advances even if this request fails, so the next call asks for the
        // following page.
        storeRepo.loadShopItems(
                page = pageNumber++,
                categoryId = categoryId,
                categoryType = categoryType,
                order = order,
                callback = object : StoreRepository.ShopItemsListener {
                    override fun onItemsLoaded(itemsData: List<ShopItemData>, count: Int, page: Int) {
                        // A first page posts true; an empty page then posts false, so an empty
                        // first page emits true followed by false.
                        if (page == 1) emptyState.post(true)
                        if (itemsData.isEmpty()) emptyState.post(false)

                        val listItems = itemsData.map { ShopAdapter.GiftItem(it) }

                        val newItems = arrayListOf<Any>()

                        // The balance row and the header are added only on page 1, so on the first
                        // load the balance row sits at index 0.
                        if (page == 1) {
                            val balance = profileLiveData.value?.profileInfo?.balance ?: 0
                            newItems.add(BalanceViewHolder.BalanceData(balance))
                            newItems.add(ShopAdapter.CategoryItem(categoryTitle, getTitleRes(), postcards))
                        }
                        newItems.addAll(listItems)
                        items.addAll(newItems)
                        // Only the new rows are emitted, whereas the cached path in load emits the
                        // whole list.
                        itemsLiveData.call(newItems)
                        loaded = true
                        loading = false
                    }

                    override fun onError(error: TaborError) {
                        // Errors also mark the screen as loaded, so a later load re-emits the
                        // cache instead of retrying.
                        loaded = true
                        loading = false
                        errorLive.post(error)
                    }
                }
        )
    }

    private fun loadProfileBalance() {
        profilesRepo.fetchProfile(authRepo.userId, true, true, force = true,
                callback = object : ProfilesRepository.ProfileCallback {
                    override fun onError(error: TaborError) {
                        errorLive.post(error)
                    }

                    override fun onProfile(profile: ProfileData) {
                        val balance = profile.profileInfo?.balance ?: 0
                        val data = BalanceViewHolder.BalanceData(balance)
                        // If no balance row is cached because the first page never arrived, the
                        // new balance is dropped.
                        val balancePos = items.indexOfFirst { it is BalanceViewHolder.BalanceData }
                        if (balancePos > -1) {
                            items[balancePos] = data
                            itemChangesLive.call(Pair(balancePos, data))
                        }
                    }
                })
    }

    private fun buyItem(item: ShopItemData) {
        storeRepo.buyGift(item.storeItemId,
                object : StoreRepository.BoughtCallback {
                    override fun onBought(success: Boolean) {
                        // The balance is refreshed whether or not the purchase succeeded; buyLive
                        // fires only on success.
                        loadProfileBalance()
                        if (success) {
                            buyLive.post(item)
                        }
                    }

                    override fun onError(error: TaborError) {
                        errorLive.post(error)
                    }
                })
    }

    private fun loadPostcards() {
        storeRepo.loadShopCategories(
                object : StoreRepository.ShopCategoriesListener {
                    override fun onCategoriesLoaded(categories: List<ShopCategoryData>, postcards: ArrayList<ShopCategoryData>) {
                        loadItems(postcards)
                        // This is set as soon as the item request starts; the loadItems callback
                        // sets it again when the page arrives.
                        loaded = true
                    }

                    override fun onError(error: TaborError) {
                        errorLive.post(error)
                        loaded = true
                    }
                }
        )
    }

    @StringRes
    private fun getTitleRes(): Int? = when (categoryType) {
        GetShopItemsCommand.CategoryType.POSTCARDS -> StringResources.store_category_postcards
        GetShopItemsCommand.CategoryType.NEWEST -> StringResources.store_category_newest
        GetShopItemsCommand.CategoryType.POPULAR -> StringResources.store_category_popular
        GetShopItemsCommand.CategoryType.VIP -> StringResources.store_category_vip
        else -> null
    }
}
