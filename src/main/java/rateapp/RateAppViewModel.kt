/*
 * Runs one app version check and turns its outcome into an UpdateState, an error event, and
 * loading on/off events for the fragment. A required update arrives through onError and fills
 * updateUrl and lastVersion; a normal reply marks a soft update only when the installed version is
 * not the latest. load() starts the check at most once per view model and afterwards only re-posts
 * the last state.
 */
package rateapp

import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import app.messages.AppVersionChecker
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.RateAppRepository

class RateAppViewModel : ViewModel() {
    private val mAppVersionsRepo by ServiceDelegate(AppVersionChecker::class.java)
    private val mRateAppRepo by ServiceDelegate(RateAppRepository::class.java)
    private val mAuthRepo by ServiceDelegate(AuthorizationRepository::class.java)
    val errorLiveData = LiveEvent<TaborError>()
    val loadingLiveData = LiveEvent<Boolean>()
    val stateLiveData = LiveEvent<UpdateState>()
    /**
     * Lives as long as the view model, so view recreation does not start a second check.
     */
    private var checkStarted = false

    var updateUrl: String = ""
        private set
    var lastVersion: String = ""
        private set

    val isLoggedIn: Boolean get() = mAuthRepo.getRegistrationStep() == 1

    private fun checkLastVersion() {
        // Every path of the listener below posts false afterwards.
        loadingLiveData.post(true)
        mAppVersionsRepo.checkAppVersion(object : AppVersionChecker.AppVersionListener {
            override fun onError(error: TaborError) {
                // Error 2 means an update is required; fields 10001 and 10002 carry its details
                if (error.hasError(2)) {
                    updateUrl = error.getError(10001)
                    lastVersion = error.getError(10002)
                    stateLiveData.post(UpdateState(false, true, lastVersion, mRateAppRepo.isRateNotShown()))
                } else {
                    errorLiveData.post(error)
                }
                loadingLiveData.post(false)
            }

            override fun onVersionChecked(isLastVersion: Boolean, lastVersion: String?) {
                // Example: isLastVersion=false, lastVersion="5.2" gives soft update with "5.2"; a
                // null version becomes "". updateUrl stays unchanged on this path.
                stateLiveData.post(UpdateState(!isLastVersion, false, lastVersion.orEmpty(), mRateAppRepo.isRateNotShown()))
                loadingLiveData.post(false)
            }
        })
    }

    fun load() {
        if (checkStarted) {
            // The value may still be null while the check runs; the fragment's updateState ignores
            // null.
            stateLiveData.post(stateLiveData.value)
            return
        }
        checkStarted = true
        checkLastVersion()
    }

    /**
     * Argument order is soft update, required update, version text, show rate group.
     */
    class UpdateState(val showSoftUpdate: Boolean, val showUpdateRequired: Boolean, val lastVersion: String, val showRate: Boolean)
}
