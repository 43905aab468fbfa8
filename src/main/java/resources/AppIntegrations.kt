/*
 * Gathers the app's links to outside services into one singleton: analytics events, the Play
 * in-app review flow, the messaging push token, billing state, and the screens for plans and the
 * developer console. Several members look up their collaborators in ServiceLocator at call time
 * instead of holding them, so the billing getters depend on registerServices having run first. The
 * review and token paths are asynchronous: each request attaches a completion listener that passes
 * the finished Task to a private step. That step then chooses between the next call, a fallback to
 * ScreenNavigator.rateApp, or invoking the caller's callback.
 */
package resources

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.delegates.ServiceDelegate
import app.delegates.StoreFlavor
import app.fragment.ApplicationFragment
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.services.ScreenNavigator
import app.vip.VipCloudsSubscribeFragment
import billing.BillingGoogleHandler
import billing.plans.PlansFragment
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import ru.dalmenix.search.activities.developer_console.DeveloperConsoleFirebaseActivity
import ru.dalmenix.search2.ActivityTracker
import app.links.TaborApplication
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator

//
// Фасад интеграций с внешними сервисами: аналитика, push-уведомления,
// In-App Review и биллинг.
//
// Здесь находятся:
// - определение версии приложения;
// - инициализация Firebase;
// - регистрация внешних сервисов;
// - отправка событий аналитики;
// - запуск In-App Review;
// - получение push-токена.
//
object AppIntegrations {
    @JvmStatic
    val analyticsProvider: StoreFlavor = StoreFlavor.GOOGLE

    @JvmStatic
    val analyticsEnabled: Boolean = true

    // версия без суффиксов сборки
    val version: String get() =
            "1998.04.01"
            .removeSuffix("g")
            .removeSuffix("h")

    /**
     * Looks the handler up on every read instead of caching it, so this getter relies on the
     * BillingGoogleHandler that registerServices puts into ServiceLocator.
     */
    val serviceEnabled: Boolean get() {
        val service: BillingGoogleHandler = ServiceLocator.getService(BillingGoogleHandler::class.java)
        return service.isServiceEnabled()
    }

    /**
     * Uses the same lookup as serviceEnabled; a null from getServiceValue is returned to the
     * caller as is.
     */
    val serviceValue: Long? get() {
        val service: BillingGoogleHandler = ServiceLocator.getService(BillingGoogleHandler::class.java)
        return service.getServiceValue()
    }

    @JvmStatic
    fun initialize(context: Context) {
        // Sets up the default FirebaseApp, which the FirebaseAnalytics and FirebaseMessaging
        // getInstance calls below work against.
        FirebaseApp.initializeApp(context)
    }

    @JvmStatic
    fun preInit(context: Context) {

    }

    @JvmStatic
    fun logEvent(context: Context, param: String) {
        // The event is sent with an empty parameter bundle, so only the name passed in param is
        // recorded.
        FirebaseAnalytics.getInstance(context).logEvent(param, Bundle())
    }

    @JvmStatic
    fun requestReview(activity: Activity) {
        // requestReviewFlow only obtains a ReviewInfo; nothing is shown until onReviewFlowReady
        // hands that ReviewInfo to launchReviewFlow, so these two steps must stay in this order.
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { task2 ->
            onReviewFlowReady(manager, activity, task2)
        }
    }

    private fun onReviewFlowReady(
            manager: ReviewManager,
            activity: Activity,
            task2: Task<ReviewInfo>,
    ) {
        // When no ReviewInfo could be obtained, the user is sent to ScreenNavigator.rateApp
        // instead, so a failed request still leads to a rating screen.
        if (task2.isSuccessful) {
            val info: ReviewInfo = task2.result
            manager.launchReviewFlow(activity, info).addOnCompleteListener { task3 ->
                onReviewLaunched(activity, task3)
            }
        } else {
            val navigator: ScreenNavigator = ServiceLocator.getService(ScreenNavigator::class.java)
            navigator.rateApp(activity)
        }
    }

    private fun onReviewLaunched(activity: Activity, task3: Task<Void>) {
        if (task3.isSuccessful) {
            // The delegate resolves MetricaRepository when it is first read on the next line.
            // Success here means only that the review flow completed, and that is the event
            // postInAppReview is called for.
            val metricaRepository: MetricaRepository by ServiceDelegate(MetricaRepository::class.java)
            metricaRepository.postInAppReview()
        } else {
            // A failed launch falls back to the same rateApp path as a failed request.
            val navigator: ScreenNavigator = ServiceLocator.getService(ScreenNavigator::class.java)
            navigator.rateApp(activity)
        }
    }

    @JvmStatic
    fun registerServices(application: TaborApplication) {
        val activityTracker = ActivityTracker()
        // The tracker is registered before any service is built, so it receives the lifecycle
        // callbacks of activities created after this point.
        application.registerActivityLifecycleCallbacks(activityTracker)

        // регистрация сервисов
        run {
            // These three services must already be in ServiceLocator. BillingGoogleHandler is
            // built from them and then registered so that serviceEnabled and serviceValue can find
            // it.
            val client: CoreTaborClient = ServiceLocator.getService(CoreTaborClient::class.java)
            val profiles: ProfilesRepository = ServiceLocator.getService(ProfilesRepository::class.java)
            val login: AuthorizationRepository = ServiceLocator.getService(AuthorizationRepository::class.java)

            ServiceLocator.registerService(
                    BillingGoogleHandler::class.java,
                    BillingGoogleHandler(application, client, profiles, login)
            )
        }
    }

    @JvmStatic
    fun attachApplication(application: TaborApplication) {
    }

    @JvmStatic
    fun fetchPushToken(context: Context, block: (String?) -> Unit) {
        // The token arrives asynchronously, so block runs from the completion listener, not before
        // fetchPushToken returns.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            deliverToken(block, task)
        }
    }

    private fun deliverToken(block: (String?) -> Unit, task: Task<String>) {
        try {
            // task.result throws when the task failed, which lands in the catch below and reports
            // null. A successful task whose token is null leaves block uncalled.
            val token: String? = task.result
            if (token != null) {
                block.invoke(token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            block.invoke(null)
        }
    }

    /**
     * The developer console's screen for the push service: this install's token and the tokens
     * logged before.
     */
    @JvmStatic
    fun createDeveloperConsoleVendorActivityIntent(context: Context): Intent =
            Intent(context, DeveloperConsoleFirebaseActivity::class.java)

    @JvmStatic
    fun createFragment(): Fragment {
        // Each call builds a new PlansFragment.
        return PlansFragment()
    }

    /**
     * This is a getter, so every read builds a new VipCloudsSubscribeFragment.
     */
    val repository: ApplicationFragment get() = VipCloudsSubscribeFragment()
}
