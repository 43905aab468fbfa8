/*
 * Holds the state behind the best-authors list: the selected period, the current page, a loading
 * flag and the last items reported by the fragment. Loading runs in two stages. loadDradeZa first
 * fetches the user's own rating for the period and emits one or two rating rows, and only then
 * loads page 0 of authors. Results go out through LiveEvent streams for items, empty, end-reached
 * and errors, while the loading stream comes from the repository. The reward helpers read and
 * write per-user flags in the feeds repository, keyed by the authorized user id.
 */
package app.dradeza

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.FeedsRepository
import feed.dradeza.DradeZaAdapter.AuthorItem
import feed.dradeza.DradeZaAdapter.DifferenceItem
import feed.dradeza.DradeZaAdapter.PeriodItem
import feed.dradeza.DradeZaAdapter.RatingItem
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetDradeZaCommand.SearchPeriod
import ru.dalmenix.search2.client.commands.GetMyRatingAsFeedAuthorCommand
import ru.dalmenix.search2.data.feed.FeedAuthor

/**
 * [ViewModel] для фрагмента "Лучшие авторы".
 */
class DradeZaViewModel : ViewModel() {

    private val feedsRepo by ServiceDelegate(FeedsRepository::class.java)
    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)

    /**
     * Starts at WEEK; only refresh and setSearchPeriod change it.
     */
    var period: SearchPeriod = SearchPeriod.WEEK
        private set

    /**
     * Set by the first refresh, after which refresh replays items instead of loading.
     */
    private var started = false
    /**
     * Zero-based index of the last requested page, reset to 0 after each rating load.
     */
    private var page = 0
    private var loading = false

    val loadingLiveData: MutableLiveData<Boolean> = feedsRepo.loadingState
    val errorLiveData = LiveEvent<TaborError>()
    val itemsLiveData = LiveEvent<List<Any>>()
    val emptyLiveData = LiveEvent<Void?>()
    val endReachedLiveData = LiveEvent<Boolean>()

    var items = ArrayList<Any>()

    fun refresh(period: SearchPeriod? = null) {
        period?.let {
            this.period = it
        }
        // A repeat refresh re-emits the saved list and re-enables paging if it holds any author
        // row.
        if (started) {
            itemsLiveData.value = items
            if (items.any({ item -> item is AuthorItem })) {
                endReachedLiveData.post(true)
            }
            return
        }
        started = true
        loadDradeZa()
    }

    fun hasRewardForPeriod(): Boolean {
        return feedsRepo.isProfileFavorite(authRepo.userId)
    }

    fun hasPendingReward(): Boolean {
        return feedsRepo.isProfileBlocked(authRepo.userId)
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun setSearchPeriod(period: SearchPeriod) {
        // Selecting the current period again does not reload.
        if (this.period == period) {
            return
        }
        this.period = period
        loadDradeZa()
    }

    fun claimReward() {
        feedsRepo.setProfileShown(authRepo.userId, true)
    }

    fun markRewardSeen() {
        feedsRepo.setProfileNotified(authRepo.userId, true)
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    private fun loadDradeZa() {
        val ratingPeriod = when (period) {
            SearchPeriod.WEEK -> GetMyRatingAsFeedAuthorCommand.SearchPeriod.WEEK
            SearchPeriod.MONTH -> GetMyRatingAsFeedAuthorCommand.SearchPeriod.MONTH
            SearchPeriod.TOTAL -> GetMyRatingAsFeedAuthorCommand.SearchPeriod.TOTAL
        }

        feedsRepo.loadMyRating(ratingPeriod, object : FeedsRepository.MyRatingCallback {
            override fun onSuccess(rating: Double, position: Int, difference: Double, target: Int) {
                emptyLiveData.value = null

                // TOTAL with a positive position gets a rating row flagged true plus a difference
                // row. Otherwise there is one rating row flagged false, for example for WEEK, or
                // for TOTAL at position 0.
                if (period == SearchPeriod.TOTAL && position > 0) {
                    itemsLiveData.value = listOf<Any>(
                        RatingItem(rating, period, true),
                        DifferenceItem(position, difference)
                    )
                } else {
                    val item = RatingItem(rating, period, false)
                    itemsLiveData.value = listOf<Any>(item)
                }

                page = 0
                loadPage(page)
            }

            override fun onError(error: TaborError) {
                errorLiveData.post(error)
            }
        })
    }

    fun loadNextPage() {
        // The increment comes before the call, so after page 0 this requests page 1.
        loadPage(++page)
    }

    private inner class DradeZaLoadCallback(
        private val page: Int,
    ) : FeedsRepository.DradeZaCallback {
        override fun onSuccess(dradeZa: List<FeedAuthor>) {
            // Page 0 puts the period header first and enables paging. An empty page then posts
            // false, so an empty page 0 posts true and then false.
            if (page == 0) {
                itemsLiveData.value = listOf<Any>(PeriodItem(period))
                endReachedLiveData.post(true)
            }
            if (dradeZa.isEmpty()) {
                endReachedLiveData.post(false)
            }
            itemsLiveData.value = dradeZa.map({ feedAuthor ->
                AuthorItem(feedAuthor)
            })
            setLoading(false)
        }

        override fun onError(error: TaborError) {
            errorLiveData.post(error)
            setLoading(false)
        }
    }

    private fun loadPage(page: Int) {
        // The flag stays true until the callback's onSuccess or onError clears it, which blocks
        // paging requests from the scroll listener.
        setLoading(true)
        feedsRepo.loadDradeZa(page, period, DradeZaLoadCallback(page))
    }
}
