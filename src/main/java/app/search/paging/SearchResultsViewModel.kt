/*
 * Holds a paging stream of profiles for one search result type and builds a new Pager whenever the
 * type changes. Each build reads the current user's cached profile to take its country and city,
 * keeping the previous values when no profile is cached. pagingData follows whichever inner flow
 * is current through flatMapLatest, so collectors switch to new results without resubscribing. A
 * separate collector keeps the user's vip and avatar flags up to date.
 */
package app.search.paging

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base.BaseViewModel
import app.base.ProfileVo
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.SearchData
import ru.dalmenix.search2.data.enums.Country

class SearchResultsViewModel(
    application: Application,
    private val searchData: SearchData,
    private var searchResultType: SearchResultType
) : BaseViewModel(application) {
    private val mAuthRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val mProfilesRepo: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    private var country: Country = Country.Unknown
    private var cityId: Long = 0

    /**
     * Starts as a single empty PagingData so pagingData emits before the first load finishes.
     */
    private val pagingDataState = MutableStateFlow<Flow<PagingData<ProfileVo>>>(flowOf(PagingData.empty()))
    val pagingData = pagingDataState.flatMapLatest { it }
    private var vip = false
    private var hasAvatar = false


    init {
        loadPagingData()
        viewModelScope.launch {
            mProfilesRepo.profileFlow(mAuthRepo.userId)
                .collectLatest {
                    vip = it.profileInfo.vip
                    hasAvatar = it.profileInfo.avatar.isAvatar()
                }
        }
    }

    private fun loadPagingData() {
        viewModelScope.launch {
            val myProfile = mProfilesRepo.loadCachedProfile(mAuthRepo.userId)
            country = myProfile?.profileInfo?.country ?: country
            cityId = myProfile?.profileInfo?.cityId ?: cityId
            // Pages hold 20 items without placeholders; cachedIn keeps loaded pages in the
            // launched coroutine's scope, a child of viewModelScope, so new collectors share them.
            pagingDataState.value = Pager(PagingConfig(pageSize = 20, enablePlaceholders = false)) {
                SearchPagingSource(
                    country,
                    cityId,
                    searchData, searchResultType
                )
            }.flow
                .cachedIn(this)
        }
    }

    fun isAvatar(): Boolean = hasAvatar

    fun isVip(): Boolean = vip

    /**
     * Setting the same type again does nothing; a different type triggers a fresh load.
     */
    fun setSearchResultType(type: SearchResultType) {
        if (searchResultType != type) {
            searchResultType = type
            loadPagingData()
        }
    }
}
