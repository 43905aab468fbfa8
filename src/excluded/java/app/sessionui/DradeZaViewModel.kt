/*
 * Holds the state of the authors screen and sends its network requests through the feeds
 * repository's client. loadPage and loadMyRating each set the repository's loading flag, which
 * loadingLiveData exposes to the fragment, and then send a command built from the current period.
 * The SingleLiveEvent fields carry appended authors, clears, errors and the pagination toggle to
 * the fragment's observers. applyPeriod is called after the view is created: the first call loads
 * the rating, and later calls replay the stored authors.
 */
package app.sessionui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import app.ui3.DradeZaAdapter
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetDradeZaCommand
import ru.dalmenix.search2.client.commands.GetDradeZaCommand.SearchPeriod
import ru.dalmenix.search2.client.commands.GetMyRatingAsFeedAuthorCommand
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.DradeZaRequestCallback
import ru.dalmenix.search2.repositories.FeedRatingCallback
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.repositories.MyRatingRequestCallback

class DradeZaViewModel : ViewModel() {

    val feedsRepo: FeedsRepository by LazyService(FeedsRepository::class.java)
    val authRepo: AuthorizationRepository by LazyService(AuthorizationRepository::class.java)

    /**
     * Set true by loadPage, and the scroll listener skips loading while it is true.
     */
    var isLoading: Boolean = false
    val loadingLiveData: LiveData<Boolean> = feedsRepo.loading
    val errorLiveData: SingleLiveEvent<TaborError?> = SingleLiveEvent()
    val authorsLiveData: SingleLiveEvent<List<Any>> = SingleLiveEvent()
    val clearLiveData: SingleLiveEvent<Void?> = SingleLiveEvent()
    val rewardsLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    var authors = ArrayList<Any>()
    var page = 0
    var period = SearchPeriod.WEEK
    var isLoaded = false

    fun loadPage(page: Int) {
        isLoading = true
        val repo = feedsRepo
        val searchPeriod = period
        // PageRequest carries the page number together with this view model to the request
        // callback.
        val callback = PageRequest(page, this)
        repo.loading.value = true
        val command = GetDradeZaCommand(page, searchPeriod)
        repo.client.request(repo, command, DradeZaRequestCallback(repo, callback, command))
    }

    fun loadMyRating() {
        // Maps the list command's period one to one onto the rating command's own enum.
        val period =
            when (this.period) {
                SearchPeriod.WEEK -> GetMyRatingAsFeedAuthorCommand.SearchPeriod.WEEK
                SearchPeriod.MONTH -> GetMyRatingAsFeedAuthorCommand.SearchPeriod.MONTH
                SearchPeriod.TOTAL -> GetMyRatingAsFeedAuthorCommand.SearchPeriod.TOTAL
            }
        val repo = feedsRepo
        val callback = object : FeedRatingCallback {}
        repo.loading.value = true
        val command = GetMyRatingAsFeedAuthorCommand(period)
        repo.client.request(repo, command, MyRatingRequestCallback(repo, callback, command))
    }

    fun applyPeriod(period: SearchPeriod?) {
        if (period != null)
            this.period = period
        // After the first call, republishes the saved authors to the new view. It posts true to
        // rewardsLiveData, which attaches the pagination listener, when any saved item is a
        // DradeZaAdapter.AuthorItem.
        if (isLoaded) {
            authorsLiveData.setValue(authors)
            if (authors.any { it is DradeZaAdapter.AuthorItem })
                rewardsLiveData.postValue(true)
        } else {
            isLoaded = true
            loadMyRating()
        }
    }
}
