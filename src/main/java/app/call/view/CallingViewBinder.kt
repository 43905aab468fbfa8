/*
 * Binds a CallingView on the hosting activity to the call state held by WebRtcController, updating
 * it only while the activity is resumed. A click opens the call screen for the current profile id.
 * Three coroutines, each restarted by repeatOnLifecycle on every resume, drive visibility from
 * callStatus, the shown name from profileIdFlow through ProfilesRepository, and a duration counter
 * polled every 500 ms. Each call to bind launches three more collectors.
 */
package app.call.view

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.services.ScreenNavigator
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.widgets.CallingView

object CallingViewBinder {

    // --------------------
    // Entry point
    // --------------------

    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun BaseDrawerActivity.bind(callingView: CallingView) {

        // --------------------
        // Services
        // --------------------
        val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)
        val webRtcController by ServiceDelegate(WebRtcController::class.java)
        val transitionManager by ServiceDelegate(ScreenNavigator::class.java)

        callingView.setOnClickListener {
            // With no current profile id the click does nothing.
            webRtcController.profileId?.let { profileId ->
                transitionManager.openCall(this, profileId, false)
            }
        }

        // ===== Статус звонка (видимость) =====
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                webRtcController.callStatus.collectLatest { state ->
                    callingView.visibility =
                        if (state.isActive()) View.VISIBLE else View.GONE
                }
            }
        }

        // ===== Профиль + имя =====
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                webRtcController.profileIdFlow
                    .flatMapLatest { profileId ->
                        if (profileId != null) {
                            profilesRepository.profileFlow(profileId).map { profile ->
                                profile.profileInfo.name
                            }
                        } else {
                            // A null profile id sets an empty name rather than leaving the last
                            // caller's name on screen.
                            flowOf("")
                        }
                    }
                    .collectLatest { name ->
                        callingView.setName(name)
                    }
            }
        }

        // ===== Таймер =====
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The loop re-reads the call state each tick and ends once the call is inactive.
                // It starts again on every call state change while the activity is resumed.
                webRtcController.callStatus.collectLatest {
                while (webRtcController.callStatus.value.isActive()) {
                    // A start time of 0 shows 0 seconds instead of the time since the epoch.
                    if (webRtcController.callStartedTime.value != 0L) {
                        // Integer division truncates, so a call started 12 500 ms ago shows 12
                        // seconds.
                        callingView.setDurationSec(
                            (System.currentTimeMillis() - webRtcController.callStartedTime.value) / 1000
                        )
                    } else {
                        callingView.setDurationSec(0)
                    }
                    // Polling every half second keeps the displayed second at most about 500 ms
                    // late.
                    delay(500)
                }
                }
            }
        }
    }
}
