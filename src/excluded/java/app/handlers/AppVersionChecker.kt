/*
 * Asks the server for a version check and reacts to failed requests by showing a what's-new
 * dialog. A check runs on the first activity count change and again from a timer. Both paths go
 * through checkVersion, whose throttle lets only one request through per 3600000 window under the
 * "requestVersionCheck" key. Because the checker registers as a client callback listener,
 * onCallbackFailure sees failures of commands in general, and it acts only on error code 2.
 */
package app.handlers

import androidx.lifecycle.Observer
import app.calls.service.EmptyCallback
import app.dialog.WhatsNewDialogFragment
import app.links.TimeTracker
import j.d_2
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.AppVersionCommand
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import app.messages.TimerFactory
import sm.t_2

class AppVersionChecker(scheduler: TimerFactory, val client: CoreTaborClient, timeTracker: TimeTracker, val repository: ActivityCountersRepository) : CoreTaborClient.CallbackListener {
    val throttle: TimeTracker.TimeTrackerGroup = timeTracker.groupTracker(AppVersionChecker::class.java.simpleName)

    init {
        // Check once on the first activity count update, then stop observing
        repository.activityCount.observeForever(object : Observer<Int> {
            override fun onChanged(t: Int) {
                checkVersion()
                repository.activityCount.removeObserver(this)
            }
        })
        // The timer period is the same 3600000 as the throttle window, and its callback reaches
        // checkVersion through DispatchFunction kind 0.
        scheduler.createTimer(3600000L, false) { DispatchFunction(0, this)(it) }
        client.addCallbackListener(this)
    }

    fun checkVersion() {
        if (throttle.isWithin(3600000L, "requestVersionCheck")) return
        // The entry is recorded before the request goes out, so a request that fails still blocks
        // new checks for the whole window.
        throttle.recordEntry("requestVersionCheck")
        client.request(this, AppVersionCommand(), EmptyCallback())
    }

    override fun onCallbackSuccess(tag: Any?, command: TaborCommand?) {}
    override fun onCallbackFailure(tag: Any?, command: TaborCommand?, error: TaborError?) {
        if (error != null && error.hasError(2)) {
            // The dialog needs an activity of type d_2, so nothing is shown if the result is
            // anything else.
            val activity = t_2.S(repository.activities) as? d_2 ?: return
            val featuresVersion = error.getError(10001)
            val remoteVersion = error.getError(10002)
            // Looking up the class-name tag first keeps a second failure from stacking another
            // copy of the dialog.
            if (activity.supportFragmentManager.findFragmentByTag(WhatsNewDialogFragment::class.java.simpleName) == null) {
                WhatsNewDialogFragment.newInstance(featuresVersion, remoteVersion).show(activity.supportFragmentManager, WhatsNewDialogFragment::class.java.simpleName)
            }
        }
    }
}
