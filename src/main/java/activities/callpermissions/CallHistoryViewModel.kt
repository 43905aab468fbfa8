/*
 * Serves call history in pages, drawing from the call repository and its cache, and calls the
 * pager's list update on each profile event. refreshCalls and reset both act on the one shared
 * pager.
 */
package activities.callpermissions

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.delegates.ServiceDelegate
import app.messages.CallRepository
import app.paging.PageLoader
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.CallHistoryWithProfileData
import ru.dalmenix.search2.repositories.ProfilesRepository

class CallHistoryViewModel(application: Application) : BaseViewModel(application) {
    private val callsRepository by ServiceDelegate(CallRepository::class.java)
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    /**
     * Each fetched page drops repeated call ids and keeps the first entry per id, so a page that
     * lists one call twice yields one row.
     */
    val callsPager: PageLoader<CallHistoryWithProfileData> =
        PageLoader(
            viewModelScope, 25,
            fetchFromApiBlock = { page ->
                val items = callsRepository.getCallHistory(page)
                items.distinctBy { it.callHistoryData.id }
            },
            fetchFromDbBlock = {callsRepository.getCachedCallHistory()},
            deleteFromDbBlock = {callsRepository.clearCallHistory()},
            refreshExistingPages = true
        )

    init {
        viewModelScope.launch {
            // collectLatest cancels a still-running update block when a newer profile event
            // arrives.
            profilesRepository.profileEvents.collectLatest {
                callsPager.updateCurrentList()
            }
        }
    }

    fun refreshCalls() {
        viewModelScope.launch {
            callsPager.loadNextPage()
        }
    }

    fun reset() {
        callsPager.reset()
    }

}
