/*
 * Loads a paged rating list of users, filtered by gender, age group and period, and sends the rows
 * to the screen through one-shot events. The first load goes through checkPendingRating, which
 * fetches the current user's own score to build banner rows and then starts page 0. Changing the
 * list type or the period restarts at page 0, and loadNextPage appends later pages. A generation
 * counter shared by all requests makes replies from an abandoned page-0 load get dropped. The
 * items field accumulates every row emitted so far, while itemsLiveData carries only each new
 * page.
 */
package fenbefen

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.SympathyRepository as FenbefenRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetFenbefenRatingCommand
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.fenbefen.FenbefenRatingUser
import dramevia.FenbefenRatingAdapter
import java.util.Random

/**
 * Holds the fenbefen rating list across pages; items keeps every row loaded so far, so a
 * recreated screen can be refilled without a request.
 */
class FenbefenRatingViewModel : ViewModel() {

    private val mFenbefenRepo by ServiceDelegate<FenbefenRepository>()
    private val mAuthRepo by ServiceDelegate<AuthorizationRepository>()
    private val mProfilesRepo by ServiceDelegate<ProfilesRepository>()

    /**
     * Read synchronously by checkPendingRating and resolveListType. If the profile has not arrived
     * yet, its value is null and the defaults (male, under 30) apply.
     */
    private val profileLiveData: LiveData<ProfileData> = mProfilesRepo.observeProfile(mAuthRepo.userId)

    val errorLiveData = LiveEvent<TaborError>()
    /**
     * Emits only the rows of the page just loaded, whereas itemsCache emits the whole accumulated
     * list when loadOnce runs again.
     */
    val itemsLiveData = LiveEvent<List<Any>>()
    val itemsCache = LiveEvent<List<Any>>()
    val refreshSignal = LiveEvent<Void>()
    val emptyState = LiveEvent<Boolean>()
    val loadingState = LiveEvent<Boolean>()

    /**
     * Every row emitted so far, including the banner and period rows; cleared on each page-0 load.
     */
    val items = ArrayList<Any>()
    var searchPeriod = GetFenbefenRatingCommand.SearchPeriod.WEEK
        private set

    private var initialized = false
    var isLoadingMore = false
        private set
    private var pageIndex = 0
    /**
     * Bumped on every page-0 load, and each callback compares it with the value it captured. For
     * example, with generation 1 in flight, setListType makes it 2, so the late reply for 1
     * returns early.
     */
    private var requestGeneration = 0
    /**
     * Assigned only by checkPendingRating, so both banners are reused for every later page-0
     * reload, whatever the list type or period.
     */
    private var pendingRatingItem: FenbefenRatingAdapter.CountryItem? = null
    private var pendingRatingSummary: FenbefenRatingAdapter.ScoreItem? = null
    private var listType: GenderAgeGroup = GenderAgeGroup.GIRLS_UNDER_30

    private fun loadFenbefen(page: Int) {
        loadingState.value = true
        isLoadingMore = true
        if (page == 0) {
            requestGeneration++
            refreshSignal.value = null
            items.clear()
        }
        val generation = requestGeneration
        val age = when (listType) {
            GenderAgeGroup.GIRLS_UNDER_30, GenderAgeGroup.MEN_UNDER_30 -> GetFenbefenRatingCommand.Age.UNDER_30
            GenderAgeGroup.GIRLS_OLDER_THAN_30, GenderAgeGroup.MEN_OLDER_THAN_30 -> GetFenbefenRatingCommand.Age.OLDER_THEN_30
        }
        val gender = when (listType) {
            GenderAgeGroup.GIRLS_UNDER_30, GenderAgeGroup.GIRLS_OLDER_THAN_30 -> Gender.Female
            GenderAgeGroup.MEN_UNDER_30, GenderAgeGroup.MEN_OLDER_THAN_30 -> Gender.Male
        }
        mFenbefenRepo.loadFenbefenRating(page, searchPeriod, gender, age, 14, false, object : FenbefenRepository.RatingCallback {
            // Inside this callback the name items means the received page; the view model's list
            // is reached through this@FenbefenRatingViewModel.
            override fun onRatingLoaded(items: List<FenbefenRatingUser>, myPosition: Int, myScore: Int, page: Int) {
                if (generation != requestGeneration) return
                val root = ArrayList<Any>()
                if (page == 0) {
                    // The first page starts with one of the two rating banners, picked at random
                    if (Random().nextBoolean()) {
                        // Either banner may still be null, in which case the page starts with the
                        // period row alone.
                        pendingRatingItem?.let { root.add(it) }
                    } else  {
                        pendingRatingSummary?.let { root.add(it) }
                    }
                    root.add(FenbefenRatingAdapter.PeriodItem(searchPeriod, listType))
                    emptyState.value = true
                }
                if (items.isEmpty()) {
                    emptyState.value = false
                }
                root.addAll(items.map { FenbefenRatingAdapter.UserItem(it) })
                this@FenbefenRatingViewModel.items.addAll(root)
                itemsLiveData.value = root
                isLoadingMore = false
                loadingState.value = false
            }

            override fun onFailure(error: TaborError) {
                if (generation != requestGeneration) return
                // Rolls the counter back so the next loadNextPage retries the failed page: failing
                // on page 3 leaves pageIndex at 2, and the next call requests 3 again.
                if (page > 0) pageIndex = page - 1
                errorLiveData.post(error)
                isLoadingMore = false
                loadingState.value = false
            }
        })
    }

    private fun checkPendingRating() {
        loadingState.value = true
        val profile = profileLiveData.value?.profileInfo
        // Age 30 and above counts as older; a missing profile or age gives 0, and so under 30.
        val age = if ((profile?.age ?: 0) >= 30) GetFenbefenRatingCommand.Age.OLDER_THEN_30 else GetFenbefenRatingCommand.Age.UNDER_30
        val period = GetFenbefenRatingCommand.SearchPeriod.WEEK
        val gender = profile?.gender ?: Gender.Male
        mFenbefenRepo.loadFenbefenRating(99, period, gender, age, 1, true, object : FenbefenRepository.RatingCallback {
            override fun onRatingLoaded(items: List<FenbefenRatingUser>, myPosition: Int, myScore: Int, page: Int) {
                if (myScore > 0 && items.isNotEmpty()) {
                    val topUser = items[0]
                    // The gap to the leader: a top score of 120 and an own score of 100 give 20. A
                    // gap of 0 or less, or an own score that is not positive, leaves both banners
                    // unset.
                    val difference = topUser.score - myScore
                    if (difference > 0) {
                        val type = resolveListType()
                        if (type != null) {
                            pendingRatingItem = FenbefenRatingAdapter.CountryItem(difference, myPosition, type, profile?.country ?: Country.Unknown)
                        }
                        pendingRatingSummary = FenbefenRatingAdapter.ScoreItem(myScore)
                    }
                }
                // Runs whether or not banners were built, so the list loads after any successful
                // check; on failure below, no list is requested.
                pageIndex = 0
                loadFenbefen(0)
            }

            override fun onFailure(error: TaborError) {
                errorLiveData.post(error)
                loadingState.value = false
            }
        })
    }

    private fun resolveListType(): GenderAgeGroup? {
        val profile = profileLiveData.value?.profileInfo
        val gender = profile?.gender
        val age = profile?.age ?: 0
        // For example, age 30 and female gives GIRLS_OLDER_THAN_30. A gender other than Male or
        // Female, or no profile, gives null and so no country banner.
        return when {
            age >= 30 && gender == Gender.Male -> GenderAgeGroup.MEN_OLDER_THAN_30
            age < 30 && gender == Gender.Male -> GenderAgeGroup.MEN_UNDER_30
            age >= 30 && gender == Gender.Female -> GenderAgeGroup.GIRLS_OLDER_THAN_30
            age < 30 && gender == Gender.Female -> GenderAgeGroup.GIRLS_UNDER_30
            else -> null
        }
    }

    fun setListType(listType: GenderAgeGroup) {
        // Picking the current type again returns here, so the list is neither cleared nor
        // reloaded.
        if (this.listType == listType) return
        this.listType = listType
        pageIndex = 0
        loadFenbefen(0)
    }

    fun setSearchPeriod(period: GetFenbefenRatingCommand.SearchPeriod) {
        if (searchPeriod == period) return
        searchPeriod = period
        pageIndex = 0
        loadFenbefen(0)
    }

    fun setLoadingMore(value: Boolean) {
        isLoadingMore = value
    }

    fun loadNextPage() {
        // Pre-increments the counter, so the first call after a page-0 load requests page 1.
        loadFenbefen(++pageIndex)
    }

    fun loadOnce() {
        // Later calls send no request: the kept rows are re-sent through itemsCache, and
        // emptyState is written back to itself so observers receive it again.
        if (initialized) {
            itemsCache.value = items
            emptyState.value = emptyState.value
        } else {
            initialized = true
            checkPendingRating()
        }
    }
}
