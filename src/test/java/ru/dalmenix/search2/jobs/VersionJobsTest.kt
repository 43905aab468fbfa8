package ru.dalmenix.search2.jobs

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.delegates.TimeTrackerFactory
import app.dialog.sync.AppVersionChecker
import app.messages.TimerFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.AppVersionCommand
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.dialogs.NewVersionDialogFragment
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The app's version check, which its start runs on the first resumed screen, against the stand-in
 * API: while the server knows a newer version the update dialog shows the server's what's-new text
 * once, and its button opens the app's store page; a current version shows no dialog; a check
 * within the hour of the last one sends no request.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VersionJobsTest {

    private lateinit var api: TaborApiStandIn

    /** The version checks the app's client got an answer to: null for a success, else the error. */
    private val checks = mutableListOf<TaborError?>()

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ServiceLocator.getService(CoreTaborClient::class.java).addCallbackListener(object : CoreTaborClient.CallbackListener {
            override fun onCallbackSuccess(sender: Any?, command: TaborCommand?) {
                if (command is AppVersionCommand) checks.add(null)
            }

            override fun onCallbackFailure(sender: Any?, command: TaborCommand?, error: TaborError?) {
                if (command is AppVersionCommand) checks.add(error)
            }
        })
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    @Test
    fun theAppStartedWhileTheServerKnowsANewerVersionShowsTheUpdateDialogOnce() {
        api.releaseAppVersion("2.2.0", "Voice messages in every chat")
        AppRunner.openMainScreen(api)
        AppRunner.waitFor("the update dialog") { updateDialogs().any { it.isResumed } }
        val dialog = updateDialogs().single()
        assertEquals("2.2.0", checks.single()!!.getError(TaborError.ERROR_NEED_UPDATE_VERSION))
        assertEquals("Voice messages in every chat", dialog.requireView().findViewById<TextView>(R.id.whatsNewView).text.toString())
        // The main screen resumed after the splash: no second check, no second dialog.
        AppRunner.idle(1_000)
        assertEquals(1, checks.size)
        assertEquals(1, updateDialogs().size)

        dialog.requireView().findViewById<View>(R.id.updateButton).performClick()
        var store: Intent? = null
        AppRunner.waitFor("the store page") {
            while (store == null) {
                val next = shadowOf(AppRunner.app).nextStartedActivity ?: break
                if (next.action == Intent.ACTION_VIEW) store = next
            }
            store != null
        }
        assertEquals("market://details?id=${AppRunner.app.packageName}", store!!.dataString)
        AppRunner.waitFor("the dialog closed") { !dialog.isAdded }
    }

    @Test
    fun aCurrentVersionShowsNoDialog() {
        AppRunner.openMainScreen(api)
        AppRunner.waitFor("the version check") { checks.isNotEmpty() }
        AppRunner.idle(500)
        assertEquals(listOf<TaborError?>(null), checks)
        assertTrue(updateDialogs().isEmpty())
    }

    @Test
    fun theAppStartedAgainWithinTheHourSendsNoSecondCheck() {
        AppRunner.launch()
        AppRunner.waitFor("the version check") { checks.isNotEmpty() }
        // A new start builds the checker anew on the first screen; the hour's mark stays in the database.
        startChecker()
        AppRunner.idle(1_000)
        assertEquals(1, checks.size)
        // With the mark gone, as once the hour is over, the next start asks again.
        ServiceLocator.getService(TimeTrackerFactory::class.java).forGroup(AppVersionChecker::class.java.simpleName).reset()
        startChecker()
        AppRunner.waitFor("the second check") { checks.size == 2 }
    }

    /** A version checker built from the app's services, as the app's start builds it. */
    private fun startChecker() = AppVersionChecker(
        ServiceLocator.getService(TimerFactory::class.java),
        ServiceLocator.getService(CoreTaborClient::class.java),
        ServiceLocator.getService(TimeTrackerFactory::class.java),
        ServiceLocator.getService(ActivityCountersRepository::class.java)
    )

    /** The update dialogs on any of the app's screens. */
    private fun updateDialogs(): List<NewVersionDialogFragment> =
        ServiceLocator.getService(ActivityCountersRepository::class.java).getCreatedActivities()
            .filterIsInstance<FragmentActivity>()
            .flatMap { it.supportFragmentManager.fragments.filterIsInstance<NewVersionDialogFragment>() }
}
