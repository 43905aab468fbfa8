/*
 * Hosts the authorization screen in Compose and turns view-model events into actions. onCreate
 * sets edge-to-edge bars, subscribes a handler built around this activity to each of six
 * view-model events through ObserverWrapper, then sets the content. onResume replays the saved
 * stage once per view model by setting the matching event. onPause and onResume keep the session's
 * paused and resumed flags in step. The session is held by the view model, so its callbacks are
 * released only on a real destroy.
 */
package ru.dalmenix.search2.activities.authorization_legacy

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import app.authorization.AuthorizationContent
import app.authorization.AuthorizationViewModel
import app.authorization.ErrorHandler
import app.links.LazyService
import app.registration.compose.AuthorizationLambda
import app.registration.compose.ProfileDeletedLambda
import app.transition.TransitionManager
import app.ui4.EdgeToEdgeActivity
import app.ui4.ImeExemptActivity
import app.ui4.InsetsAwareScreen
import faq.DialogActionHandler
import faq.FeedbackActionHandler
import faq.MultiActionHandler
import ru.dalmenix.search2.data.RegistrationStageData

class AuthorizationActivity : EdgeToEdgeActivity(), InsetsAwareScreen, ImeExemptActivity {
    val transitionManager: TransitionManager by LazyService(TransitionManager::class.java)
    val viewModel: AuthorizationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the navigation bar style depends on isDarkMode, and both of its variants use
        // transparent colors.
        val scrimStyle = if (isDarkMode) SystemBarStyle.dark(Color.TRANSPARENT) else SystemBarStyle.light(
            Color.TRANSPARENT,
            Color.TRANSPARENT
        )
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = scrimStyle,
        )
        // Each event gets its own handler, and every handler holds this activity; this block fixes
        // which handler runs for which event, and onResume chooses the event.
        with(viewModel) {
            loginError.observe(this@AuthorizationActivity, ObserverWrapper(MultiActionHandler(2, this@AuthorizationActivity)))
            cancel.observe(this@AuthorizationActivity, ObserverWrapper(DialogActionHandler(3, this@AuthorizationActivity)))
            loginSubmit.observe(this@AuthorizationActivity, ObserverWrapper(FeedbackActionHandler(1, this@AuthorizationActivity)))
            forgotPassword.observe(this@AuthorizationActivity, ObserverWrapper(ErrorHandler(this@AuthorizationActivity)))
            restore.observe(this@AuthorizationActivity, ObserverWrapper(AuthorizationLambda(1, this@AuthorizationActivity)))
            profileDeleted.observe(this@AuthorizationActivity, ObserverWrapper(ProfileDeletedLambda(1, this@AuthorizationActivity)))
        }
        setContent { AuthorizationContent(this) }
    }

    override fun onDestroy() {
        // Skipped during configuration changes because the view model and its session carry over
        // to the new activity instance, which would otherwise get released callbacks.
        if (!isChangingConfigurations) {
            viewModel.session.callbacks.release()
        }
        super.onDestroy()
    }

    override fun onPause() {
        val session = viewModel.session
        session.callbacks.pause()
        // Paused is set only when the session was marked resumed, so onResume clears both flags
        // only after such a pause.
        if (session.resumed) {
            session.paused = true
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val session = viewModel.session
        if (session.paused) {
            session.resumed = false
            session.paused = false
        }
        viewModel.run {
            // Stage 1 is kept only when the stored RegistrationStageData has autoLogin set, with a
            // default instance used when none is stored. Otherwise the stage is cleared before the
            // dispatch below reads it.
            if (stage.value == 1) {
                val stageData =
                    stage.store.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
                if (!stageData.autoLogin) {
                    stage.clear()
                }
            }
            // The pending stage event is dispatched only once per view model.
            if (!started) {
                started = true
                // Stage values 1 to 5 each select one event. Any other value fires cancel only
                // when a session token exists. For example, stage 3 sets forgotPassword.
                when (stage.value) {
                    2 -> loginSubmit.set(null)
                    3 -> forgotPassword.set(null)
                    5 -> restore.set(null)
                    1 -> loginError.set(true)
                    4 -> profileDeleted.set(null)
                    else -> if (sessionStore.token != null) cancel.set(null)
                }
                // Turned off after the first dispatch, whichever stage was chosen.
                sessionStore.isAutoLoginEnabled = false
            }
        }
    }
}
