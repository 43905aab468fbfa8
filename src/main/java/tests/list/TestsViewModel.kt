/*
 * Loads a user's passed tests page by page and keeps every received item in a cache, so a
 * recreated view can be refilled. Results reach the fragment through LiveEvent streams for list
 * chunks, errors, loading, paging on or off, empty state and title. The profile is observed
 * forever from init until onCleared to keep the title current. Nothing loads until refresh is
 * called.
 */
package tests.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.tests.TestData
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.TestRepository as TestsRepository

class TestsViewModel(private val userId: Long) : ViewModel() {
    private val testsRepo by ServiceDelegate(TestsRepository::class.java)
    private val mProfilesRepo by ServiceDelegate(ProfilesRepository::class.java)
    private val profileLiveData: LiveData<ProfileData> =
        mProfilesRepo.observeProfile(userId)
    val errors = LiveEvent<TaborError>()
    val tests = LiveEvent<List<Any>>()
    val progress = LiveEvent<Boolean>()
    private val _emptyState = LiveEvent<Boolean>()
    val emptyState: LiveEvent<Boolean>
        get() = _emptyState
    private val _loadingState = LiveEvent<Boolean>()
    val loadingState: LiveEvent<Boolean>
        get() = _loadingState
    val titleState: LiveEvent<String?> = LiveEvent()
    private val items = mutableListOf<Any>()
    private var page = 1
    private var initialized = false
    private val profileObserver = Observer<ProfileData> { titleState.post(it?.profileInfo?.name) }

    init {
        profileLiveData.observeForever(profileObserver)
    }

    override fun onCleared() {
        profileLiveData.removeObserver(profileObserver)
        super.onCleared()
    }

    /**
     * Set while a request is running; the fragment's scroll listener checks it so that a second
     * page is not requested while one is still loading.
     */
    var isLoading = false

    fun loadNextPage() {
        isLoading = true
        _loadingState.post(true)
        // The page is incremented when the request is sent and stepped back on failure, so a failed
        // page is retried.
        testsRepo.fetchUserPassedTests(userId, page++, true, true,
            object : TestsRepository.UserPassedTestsCallback {
                override fun onUserPassedTestsLoaded(
                    testsList: List<TestData>,
                    totalCount: Int,
                    page: Int
                ) {
                    // The callback's page parameter shadows the field, so this tests the page the
                    // repository reports. Page 1 first sends a one-item list holding the count
                    // header, and it turns paging on through progress.
                    if (page == 1) {
                        progress.post(true)
                        val testsCountItems = listOf(TestsAdapter.TestsCountItem(totalCount))
                        items.addAll(testsCountItems)
                        tests.call(testsCountItems)
                    }
                    // An empty page turns paging off. If it is also page 1, the empty state is
                    // shown as well.
                    if (testsList.isEmpty()) {
                        progress.post(false)
                    }
                    if (page == 1 && testsList.isEmpty()) {
                        emptyState.post(true)
                    }
                    items.addAll(testsList)
                    tests.post(testsList)
                    isLoading = false
                    loadingState.post(false)
                }

                override fun onFailure(error: TaborError) {
                    // For example, after the first request the field is 2. A failure sets it back
                    // to 1, so the next loadNextPage asks for page 1 again.
                    this@TestsViewModel.page--
                    isLoading = false
                    errors.post(error)
                    loadingState.post(false)
                }
            })
    }

    fun refresh() {
        if (!initialized) {
            initialized = true
            loadNextPage()
        } else {
            // Re-post the cached state for a recreated view.
            tests.post(items)
            progress.post(progress.value)
            emptyState.post(emptyState.value)
        }
        // The title uses whatever profile value is cached right now, so it may be null before the
        // profile loads; profileObserver posts it again once the profile arrives.
        val name = profileLiveData.value?.profileInfo?.name
        titleState.post(name)
    }
}
