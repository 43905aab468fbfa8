/*
 * Launch screen that shows a seasonal animation and routes deep links. On Android 13 and later it
 * may first ask for notification permission. It then waits out a minimum display time and opens
 * either the start screen or authorization before finishing. onCreate records startTime before
 * handleIntent runs, and proceed reads that value later. proceed is reached either directly or
 * from the permission result, whatever the user chose. Paths that hand off to a deep link, or that
 * find the task brought to front, only set shouldFinish and never call proceed.
 */
package ru.dalmenix.search2.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.links.DeepLinkHandler
import app.delegates.VariantSelector
import app.services.ScreenNavigator
import app.ui4.EdgeToEdgeActivity
import com.airbnb.lottie.LottieAnimationView
import io.appmetrica.analytics.AppMetrica
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.AttrIds
import resources.LayoutRes2
import resources.ResourceIds2
import ru.dalmenix.search2.data.RegistrationStageData
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService

class SplashActivity : EdgeToEdgeActivity(), NoStatusBarMarker {

    private var startTime: Long = 0
    private var shouldFinish = false
    private var permissionRequested = false

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        proceed()
    }

    private val sharedDataService: SharedDataService? = ServiceLocator.getService(SharedDataService::class.java)
    private val navigator = ServiceLocator.getService(ScreenNavigator::class.java)

    private fun isRegistrationComplete(): Boolean {
        val stageData = sharedDataService?.loadData(RegistrationStageData::class.java)
        // Only stage 3 counts as complete; a missing service or missing data sends the user to
        // authorization.
        return stageData != null && stageData.registrationStage == 3
    }

    private fun proceed() {
        runAfterMinDelay {
            if (isRegistrationComplete()) {
                navigator.openRandomStartScreen(this)
            } else {
                navigator.openAuthorization(this)
            }
        }
    }

    private val minSplashDuration: Long =
        if (VariantSelector.isMintVariant()) 1300L else 1000L

    /**
     * Pads the splash to minSplashDuration, then runs the action and finishes. For example, with
     * 400 ms elapsed on a 1300 ms variant it waits 900 ms. After 1500 ms, remaining is clamped to
     * 0 and the action runs at once.
     */
    private fun runAfterMinDelay(action: () -> Unit) {
        val elapsed = System.currentTimeMillis() - startTime
        val remaining = (minSplashDuration - elapsed).coerceAtLeast(0)
        lifecycleScope.launch {
            if (remaining > 0) delay(remaining)
            action()
            overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash-screen library requires this before super.onCreate.
        installSplashScreen()
        startTime = System.currentTimeMillis()
        val darkStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        enableEdgeToEdge(statusBarStyle = darkStyle, navigationBarStyle = darkStyle)
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.activitySplash)

        // The animation is shown from December 15 to January 15
        val calendar: Calendar = GregorianCalendar()
        val now = Date()
        // Sets the calendar to December 15 of this year at midnight. If now is earlier, it steps
        // back a year, so on January 10 the window runs from the previous December 15 to January
        // 15, and isWinter is true.
        calendar.set(calendar[Calendar.YEAR], Calendar.DECEMBER, 15, 0, 0, 0)
        if (now.before(calendar.time)) calendar.add(Calendar.YEAR, -1)
        val afterDate = calendar.time
        calendar.add(Calendar.MONTH, 1)
        val beforeDate = calendar.time
        val isWinter = now.after(afterDate) && now.before(beforeDate)

        val animationView: View? = findViewById(ResourceIds2.splashAnimation)
        if (animationView != null) {
            if (isWinter) {
                if (animationView is LottieAnimationView) {
                    if (!animationView.isAnimating()) {
                        animationView.playAnimation()
                    }
                }
                animationView.visibility = View.VISIBLE
            } else {
                animationView.visibility = View.GONE
            }
        }

        // Reports an app open only on a fresh launch, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            AppMetrica.reportAppOpen(this)
        }
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppMetrica.reportAppOpen(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Finishing is deferred to onResume for intents that were handed off or that only brought
        // an existing task to front.
        if (shouldFinish) finish()
    }

    private fun handleIntent(intent: Intent) {
        if (Intent.ACTION_VIEW == intent.action) {
            // Rebuilds the path with its query, so a path of /x with a query of a=1 becomes
            // "/x?a=1".
            var path = intent.data!!.path
            if (intent.data!!.query != null) {
                path += "?" + intent.data!!.query
            }
            if (DeepLinkHandler(this).handleDeepLink(path)) {
                shouldFinish = true
                return
            }
        }
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            shouldFinish = true
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                lifecycleScope.launch {
                    // Runs each time the activity becomes resumed. The permissionRequested flag
                    // stops a second request when the activity resumes after the permission dialog
                    // closes.
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        if (permissionRequested) return@repeatOnLifecycle
                        delay(100)
                        permissionRequested = true
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
                return
            }
        }

        proceed()
    }
}
