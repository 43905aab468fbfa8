package app.services

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenResumed
import app.billing.SubscriptionPlansFragment
import app.messages.QuasaViaManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import ru.dalmenix.search2.activities.services.ServiceProfileUpMainActivity2
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.photos.GetPhotoListCommand
import ru.dalmenix.search2.utils.utils.ServiceLocator

class ScreenNavigator {



    /**
     * Opens the first photo of the fetched list, or shows the request error. An empty list does
     * neither.
     */
    class PhotoListCallback(
        private val command: GetPhotoListCommand,
        private val screenNavigator: ScreenNavigator,
        private val activity: Activity,
        private val userId: Long,
        private val albumId: Long
    ) : CoreTaborClient.BaseCallback() {

        override fun onFailure(error: TaborError) {
            screenNavigator.showTaborError(activity, error)
        }
        override fun onSuccess() {
            // With no data, no screen opens and no error is shown.
            if (command.hasData()) {
                screenNavigator.openPhoto(
                    activity,
                    userId,
                    command.getFirstId(),
                    albumId,0, null
                )
            }
        }
    }



    /**
     * Registered under CoroutineExceptionHandler.Key, so adding it to a context replaces any
     * handler already there.
     */
    class ExceptionPrinter : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Logs only the message, without the stack trace. A null message is logged as "null".
            Log.e("openVip", "Exception: ${exception.message}")
        }
    }

   // Waits until the activity is resumed before routing to the profile-up screen
   class ResumeCheckCoroutine(private val screenNavigator: ScreenNavigator,private val activity :Activity) {
        suspend fun run() {
            // Throws ClassCastException if the activity is not a LifecycleOwner. The cast also
            // lets whenResumed be called below.
            activity as LifecycleOwner
            // The block runs only while the activity is at least resumed, and pauses while it is
            // not.
            activity.whenResumed {
                ProfileRouteCoroutine(screenNavigator,activity).route()
            }
        }



        class ProfileRouteCoroutine(
            private val screenNavigator: ScreenNavigator,
            private val activity: Activity
        ){

            suspend fun route() {

                    val quasaViaManager = ServiceLocator.getService(QuasaViaManager::class.java)
                    val profileRoute = quasaViaManager.refreshSubscriptions()
                    val top = profileRoute.top

                    // Routing: service unavailable opens ServiceProfileUpMainActivity2. Available
                    // and active opens the theme settings. Available but inactive opens the plans
                    // screen.
                    when {
                        top.isServiceAvailable -> {
                            if (top.isActive) {
                                screenNavigator.openSettingsThemeFragment(activity)
                            } else {
                                val fragment = SubscriptionPlansFragment()
                                // Flags the plans screen to show the top option.
                                fragment.arguments = bundleOf("ARG_TOP" to true)
                                screenNavigator.openFragment(activity, fragment)
                            }
                        }
                        else -> {
                            activity.startActivity(Intent(activity, ServiceProfileUpMainActivity2::class.java))
                        }
                    }

            }


        }

    }

}
