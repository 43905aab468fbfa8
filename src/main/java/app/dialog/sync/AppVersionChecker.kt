/*
 * Asks the server for an AppVersionCommand on the first resumed-activity count update and from an
 * hourly timer, with a time tracker skipping any request made within an hour of the last one. This
 * object registers itself as a callback listener on the client. Any failed command carrying error
 * code 2 then opens the new-version dialog in the top resumed activity, unless that dialog is
 * already showing.
 */
package app.dialog.sync

import android.text.format.DateUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.call.NoOpCallback
import app.delegates.TimeTrackerFactory
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import app.messages.TimerFactory
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.AppVersionCommand
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.dialogs.NewVersionDialogFragment as WhatsNewDialog

class AppVersionChecker(
    timerFactory: TimerFactory,
    private val taborClient: CoreTaborClient,
    timeTrackerFactory: TimeTrackerFactory,
    private val activityCountersRepository: ActivityCountersRepository
) : CoreTaborClient.CallbackListener {
    private val timeTracker = timeTrackerFactory.forGroup(AppVersionChecker::class.java.simpleName)

    init {
        // Check once on the first counter update, then stop observing.
        activityCountersRepository.resumedLiveCount.observeForever(object : Observer<Int> {
            override fun onChanged(value: Int) {
                onFirstCounterUpdate()
                activityCountersRepository.resumedLiveCount.removeObserver(this)
            }
        })
        // The timer argument is unused, and the callback goes through the same throttled path as
        // the first check.
        timerFactory.createTimer(DateUtils.HOUR_IN_MILLIS, false) {
            onHourTimer(it)
        }
        taborClient.addCallbackListener(this)
    }

    private fun onHourTimer(it: TimerFactory.Timer) {
        requestVersionCheck()
    }

    private fun onFirstCounterUpdate() {
        requestVersionCheck()
    }

    private fun requestVersionCheck() {
        // A check at 10:00 from the first count update makes a timer check shortly after return
        // here without a request.
        if (timeTracker.isWithinInterval("requestVersionCheck", DateUtils.HOUR_IN_MILLIS)) {
            return
        }
        timeTracker.markNow("requestVersionCheck")
        // The per-request callback ignores the result; failures reach onCallbackFailure through
        // the listener registered at construction.
        taborClient.request(this, AppVersionCommand(), NoOpCallback())
    }

    override fun onCallbackFailure(sender: Any?, taborCommand: TaborCommand?, error: TaborError?) {
        // Error code 2 carries the dialog's title (10001) and message (10002).
        if (error != null && error.hasError(2)) {
            val activity =
                activityCountersRepository.resumedActivities.lastOrNull() as? AppCompatActivity
            if (activity != null) {
                val title = error.getError(10001)
                val message = error.getError(10002)
                val fragmentManager = activity.supportFragmentManager
                // The tag check keeps repeated failures from stacking dialogs.
                if (fragmentManager.findFragmentByTag(WhatsNewDialog::class.java.simpleName) == null) {
                    WhatsNewDialog.create(title, message)
                        .show(fragmentManager, WhatsNewDialog::class.java.simpleName)
                }
            }
        }
    }

    override fun onCallbackSuccess(sender: Any?, taborCommand: TaborCommand?) {
    }
}
