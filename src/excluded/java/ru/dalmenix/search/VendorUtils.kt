/*
 * Gathers the Google-side hooks that the app calls through one object. At startup it registers a
 * Firebase activity-lifecycle logger and a Google Play billing handler, initializes Firebase and
 * exposes the vendor constant. At run time it fetches the messaging token, logs analytics events
 * and runs the Play in-app review flow. It also reads subscription state back from the registered
 * billing handler. registerHandlers expects CoreTaborClient, ProfilesRepository and
 * AuthorizationRepository to be in the ServiceLocator already, and the subscription getters depend
 * on the handler it registers.
 */
package ru.dalmenix.search

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

import kotlin.jvm.JvmStatic

import ru.dalmenix.search.activities.billing.BillingRefillGoogleFragment
import ru.dalmenix.search.firebase.FirebaseLogActivityCallback
import ru.dalmenix.search.handlers.billing.BillingGoogleHandler
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.TaborApplication
import ru.dalmenix.search2.Vendor
import app.fragment.ApplicationFragment
import ru.dalmenix.search2.activities.vip.VipCloudsSubscribeFragment
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator

object VendorUtils {
    @JvmStatic
    val availableVendorBilling = true

    @JvmStatic
    fun registerHandlers(application: TaborApplication) {
        // Because the callback is registered on the application, it receives lifecycle events for
        // every activity created after this call.
        application.registerActivityLifecycleCallbacks(FirebaseLogActivityCallback())
        // Подключаем обработчик покупок через Google Play
        ServiceLocator.registerService(
            BillingGoogleHandler::class.java,
            BillingGoogleHandler(
                application = application,
                taborClient = ServiceLocator.getService<CoreTaborClient>(CoreTaborClient::class.java),
                profilesRepository = ServiceLocator.getService<ProfilesRepository>(ProfilesRepository::class.java),
                authorizationRepository = ServiceLocator.getService<AuthorizationRepository>(AuthorizationRepository::class.java)
            )
        )
    }

    @JvmStatic
    fun registerServices(application: TaborApplication) {
    }
    @JvmStatic
    fun initialize(context: Context) {
        FirebaseApp.initializeApp(context)
    }

    @JvmStatic
    val vendor = Vendor.GOOGLE

    @JvmStatic
    fun requestVendorInstanceToken(context: Context, block: (token: String) -> Unit) {
        // The listener runs on both success and failure. Reading result on a failed task throws,
        // and the catch swallows that, so block runs only with a non-null token and is simply
        // never called on failure.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener{
            try {
                val result = it.result
                if (result != null) {
                    block(result)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        })
    }

    @JvmStatic
    fun logVendorAnalytics(context: Context, param: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // The string is used as the event name, and the empty Bundle means no event parameters are
        // attached.
        mFirebaseAnalytics.logEvent(param, Bundle())
    }

    @JvmStatic
    fun installVendorReferrerClient(context: Context) {
        // заглушка
    }

    @JvmStatic
    fun rateApp(activity: Activity) {
        val manager: ReviewManager = ReviewManagerFactory.create(activity)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        // The review runs in two stages: first obtain ReviewInfo, then launch the flow with it. A
        // failure at either stage falls back to opening the app store page through
        // TransitionManager.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    // Only a successfully completed launch flow is reported to metrics. A failed
                    // launch goes to the store page instead.
                    if (it.isSuccessful) {
                        val metricaRepository by ServiceDelegate(MetricaRepository::class.java)
                        metricaRepository.postInAppReview()
                    } else {
                        ServiceLocator.getService(TransitionManager::class.java).openAppStore(activity)
                    }
                }
            } else {
                ServiceLocator.getService(TransitionManager::class.java).openAppStore(activity)
            }
        }
    }

    /**
     * Возвращает, есть ли купленные подписки.
     */
    fun getHasPurchasedSubscriptions(): Boolean {
        // This looks up the handler registered in registerHandlers, so it relies on that call
        // having run first. It has no @JvmStatic, so Java callers reach it through INSTANCE.
        val handler = ServiceLocator.getService<BillingGoogleHandler>(BillingGoogleHandler::class.java)
        return handler.hasPurchasedSubscriptions
    }

    /**
     * Возвращает id профиля, для которого есть купленная подписка.
     */
    fun getPurchasedSubscriptionProfileId(): Long? {
        // This returns null when the handler reports no profile with a purchased subscription.
        val handler = ServiceLocator.getService<BillingGoogleHandler>(BillingGoogleHandler::class.java)
        return handler.getPurchasedSubscriptionProfileId()
    }

    @JvmStatic
    fun vendorBillingFragment(): Fragment {
        return BillingRefillGoogleFragment()
    }

    fun vendorBillingSubscriptionFragment(): ApplicationFragment {
        return VipCloudsSubscribeFragment()
    }
}
