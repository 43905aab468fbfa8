package activities.callpermissions

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.delegates.ServiceDelegate
import app.paging.PageLoader
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.CallHistoryWithProfileData
import ru.dalmenix.search2.repositories.CallsRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class CallHistoryViewModel(application: Application) : BaseViewModel(application) {
    private val callsRepository by ServiceDelegate(CallsRepository::class.java)
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    /**
     * Pages hold 25 items. Duplicates by call id are dropped only within each loaded page, not
     * across pages.
     */
    val callsPager: PageLoader<CallHistoryWithProfileData> =
        PageLoader(
            viewModelScope, 25,
            load = { page ->
                val items = callsRepository.getCallHistory(page)
                items.distinctBy { it.callHistoryData.id }
            },
            loadFromCache = {callsRepository.getCachedCallHistory()},
            clearCache = {callsRepository.clearCallHistory()},
            allowCache = true
        )

    init {
        viewModelScope.launch {
            // Any profile event signals a refresh, since each entry carries profile data.
            profilesRepository.profileEvents.collectLatest {
                callsPager.signalRefresh()
            }
        }
    }

    /**
     * This appends the next page rather than reloading from the start.
     */
    fun refreshCalls() {
        viewModelScope.launch {
            callsPager.loadNextPage()
        }
    }

    fun reset() {
        callsPager.reset()
    }

}
