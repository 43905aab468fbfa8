/*
 * Holds paged balance history for a screen and reloads it from the start whenever a BalanceEvent
 * arrives on the event bus. loadHistoryRange turns the visible list positions into a range of
 * pages. fetchHistoryPage walks that range and sends a GetBalanceHistoryCommand for the first page
 * that is neither pending nor fetched within the last five seconds. Request state lives in
 * pendingPositions, loadedPositions, itemLimit and pendingRefresh, and the callback objects
 * created here are handed this view model.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.eventbus.EventBus
import ru.dalmenix.search2.services.eventfulness.events.BalanceEvent
import app.links.LazyService
import app.links.SingleLiveEvent
import app.links.TimeTrackerFactory
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetBalanceHistoryCommand
import ru.dalmenix.search2.data.BalanceHistoryData
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.BalanceHistoryCallback
import ru.dalmenix.search2.repositories.BalancesRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.StoreRepository

/**
 * История операций с балансом. Следит за изменением баланса - по мере выполнения новых операций
 * список операций подгружается и обновляется.
 *
 */
class BalanceHistoryViewModel : ViewModel() {
    private val balanceRepo by LazyService(BalancesRepository::class.java)
    val storeRepo by LazyService(StoreRepository::class.java)
    private val profilesRepo by LazyService(ProfilesRepository::class.java)
    private val authRepo by LazyService(AuthorizationRepository::class.java)
    private val timeTrackerFactory by LazyService(TimeTrackerFactory::class.java)
    /**
     * The profile id is read once, when the view model is constructed.
     */
    val profile = profilesRepo.getProfileLiveData(authRepo.currentProfileId())
    val timeTracker = timeTrackerFactory.groupTracker(BalanceHistoryViewModel::class.java.simpleName)
    private val eventBus by LazyService(EventBus::class.java)
    /**
     * This one listener instance is kept in a field so that onCleared can remove exactly it.
     */
    val busListener = EventBus.EventListener { event ->
        if (event is BalanceEvent) refreshFromStart()
    }

    var lastRequestTime = 0L
    val errorEvent = SingleLiveEvent<TaborError>()
    val historyData = MutableLiveData<List<BalanceHistoryData>>()
    val loadingState = MutableLiveData<Boolean>(true)
    val canLoadMore = MutableLiveData<Boolean>(false)
    val shopItemEvent = SingleLiveEvent<ShopItemData>()
    val scrollEvent = SingleLiveEvent<Int>()
    val balance: MutableLiveData<Long?>
        get() = mutableBalance

    val mutableBalance = MutableLiveData<Long?>(null)
    val count: MutableLiveData<Long?>
        get() = mutableCount

    val mutableCount = MutableLiveData<Long?>(null)
    /**
     * Pages that have a request sent. fetchHistoryPage adds to this set and never requests a page
     * that is already in it.
     */
    val pendingPositions = mutableSetOf<Int>()
    /**
     * Read to skip refetching a page within MIN_UPDATE_INTERVAL_MS. Nothing in this class adds to
     * it.
     */
    val loadedPositions = mutableSetOf<Int>()
    /**
     * When non-null, pages at or above it are not fetched. Page 0 is exempt.
     */
    var itemLimit: Int? = null
    var pendingRefresh = false
    var isRefreshing = false
    var lastFetchTime = 0L

    init {
        historyData.l(emptyList())
        eventBus.addListener(busListener)
    }

    /**
     * Подгрузка новой истории
     *
     * @param positionRange диапазон индексов, на которые пришелся последний скролл юзера
     * @param force загружать, даже если страница недавно загружалась
     */
    fun loadHistoryRange(positionRange: IntRange, force: Boolean) {
        val firstPos = positionRange.first
        val currentHistory = historyData.value ?: emptyList()
        // && binds tighter than ||, so this fires on an empty list, or on a negative start when
        // force is set.
        if (currentHistory.isEmpty() || firstPos < 0 && force) {
            fetchHistoryPage(0, 0, force = force)
            return
        }

        if (positionRange.isEmpty()) return
        if ((firstPos < 0) || (firstPos >= currentHistory.size)) return

        // The end is clamped to the list. For example, range 40..60 over 50 items gives 40..49.
        val lastPos = kotlin.math.min(positionRange.last, currentHistory.lastIndex)
        val visibleData = currentHistory.slice(firstPos..lastPos)
        val firstVisibleHistPage = visibleData.map { it.page }.firstOrNull() ?: return
        val lastVisibleHistPage = visibleData.map { it.page }.lastOrNull() ?: return

        val lastLoadedPage = currentHistory.maxOf { it.page }
        val lastLoadedIndex = currentHistory.indexOfLast { it.page == lastLoadedPage }
        val distFromEnd = lastLoadedIndex - lastPos

        // до конца загруженного списка осталось мало элементов - заодно подгружаем следующую страницу
        var page = lastVisibleHistPage
        // For example, if the last loaded page ends at index 59 and the view ends at 52 on that
        // page, distFromEnd is 7, so the next page is requested as well.
        if (lastVisibleHistPage == lastLoadedPage && distFromEnd <= 10) page++

        fetchHistoryPage(firstVisibleHistPage, page, force)
    }

    fun fetchHistoryPage(page: Int, needOf: Int, force: Boolean) {
        // Page 0 is never blocked by itemLimit, so refreshes always go through.
        if (page > 0) {
            val limit = itemLimit
            if (limit != null && page >= limit) return
        }

        // Each page gets its own timer key, so the five-second throttle applies per page.
        val timerId = FETCH_AT_ITEM_POSITION_NAME + page

        val shouldSkipLoading = !force && page in loadedPositions && timeTracker.isWithin(MIN_UPDATE_INTERVAL_MS, timerId)
        if (page !in pendingPositions && !shouldSkipLoading) {
            // The time is recorded before sending, so the interval counts from the request.
            timeTracker.recordEntry(timerId)
            pendingPositions += page
            loadingState.l(true)
            val loadCallback = LoadCompleteCallback(this, page, timerId, needOf, force)
            val repo = balanceRepo
            val request = PendingRequest(this, loadCallback)
            val command = GetBalanceHistoryCommand(page, true, true)
            repo.client.request(repo, command, BalanceHistoryCallback(request, command, page))
        } else if (page != needOf) {
            fetchHistoryPage(page + 1, needOf, force)
        }
    }

    fun refreshFromStart() {
        // A refresh requested while page 0 is in flight is only flagged here rather than sent
        // twice.
        if (0 in pendingPositions) {
            pendingRefresh = true
            return
        }

        pendingRefresh = false
        fetchHistoryPage(0, 0, force = true)
    }

    override fun onCleared() {
        // Removing the listener stops a cleared view model from reacting to later balance events.
        eventBus.listeners.remove(busListener)
        super.onCleared()
    }

    private companion object {
        const val MIN_UPDATE_INTERVAL_MS = 5000L
        const val FETCH_AT_ITEM_POSITION_NAME = "FETCH_AT_ITEM_POSITION_NAME"
    }
}
