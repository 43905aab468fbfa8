/*
 * Shows a paged list of call permissions for one list type and direction, backed by a PageLoader
 * that fetches pages of 25 through CallRepository and also reads and clears cached rows. The
 * current list is refreshed whenever ProfilesRepository emits a profile event, and again after a
 * permission is removed. removePermission raises the loading flag while it works, and a failure is
 * shown as a danger dialog through setState.
 */
package activities.callpermissions

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.ButtonStyle
import app.base.DialogVO
import app.delegates.ServiceDelegate
import app.messages.CallRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.paging.PageLoader
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.data.CallPermissionWithProfileData
import ru.dalmenix.search2.data.enums.CallPermissionsDirectionType
import ru.dalmenix.search2.data.enums.CallPermissionsListType

class CallPermissionsViewModel(
    application: Application,
    private val listType: CallPermissionsListType,
    private val directionType: CallPermissionsDirectionType
) : BaseViewModel(application) {

    private val webRtcController by ServiceDelegate<WebRtcController>()
    private val callsRepository by ServiceDelegate<CallRepository>()
    private val profilesRepository by ServiceDelegate<ProfilesRepository>()

    var loading: Boolean by mutableStateOf(false)

    /**
     * The loader passes its offset as the page argument. Rows that share a permission id are
     * dropped within one fetched page, so 25 rows with one duplicate id yield 24.
     */
    val permissionsPager: PageLoader<CallPermissionWithProfileData> = PageLoader(
        scope = viewModelScope,
        pageSize = 25,
        fetchFromApiBlock = { offset ->
            val result = callsRepository.getCallPermissionsList(
                listType = listType,
                directionType = directionType,
                page = offset
            )
            result.distinctBy { it.callPermissionData.id }
        },
        fetchFromDbBlock = {
            callsRepository.getCachedCallPermissions(
                listType = listType,
                directionType = directionType,
            )
        },
        deleteFromDbBlock = {
            callsRepository.clearPermissions(listType)
        },
        refreshExistingPages = true
    )

    init {
        viewModelScope.launch {
            // collectLatest cancels an update that is still running when a newer event arrives, so
            // only the refresh for the latest event finishes.
            profilesRepository.profileEvents.collectLatest {
                permissionsPager.updateCurrentList()
            }
        }
    }

    fun removePermission(profileId: Long) {
        viewModelScope.launch {
            try {
                loading = true
                callsRepository.allowCall(profileId = profileId)

                // The list is reloaded only after allowCall succeeds, so a failed call leaves the
                // shown list unchanged.
                permissionsPager.updateCurrentList()
            } catch (e: Exception) {
                e.printStackTrace()
                val dialog = DialogVO(
                    message = e.message ?: e.toString(),
                    type = ButtonStyle.DANGER
                )
                setState(dialog)
            } finally {
                // This runs on success, on failure and on cancellation, so the loading flag cannot
                // stay set after the coroutine ends.
                loading = false
            }
        }
    }

    fun loadMore() {
        viewModelScope.launch {
            permissionsPager.loadNextPage()
        }
    }

    fun refresh() {
        // Unlike loadMore, this calls the pager directly instead of launching a coroutine.
        permissionsPager.reset()
    }
}
