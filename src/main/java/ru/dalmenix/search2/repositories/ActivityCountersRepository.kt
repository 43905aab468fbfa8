/*
 * Tracks the app's activities through activity lifecycle callbacks and the process lifecycle. It
 * keeps sets of created and resumed activities, per-class counts, and LiveData totals for created,
 * started and resumed activities. Increments happen at once, but decrements from destroy, pause
 * and stop are posted to the main-looper handler 2.5 seconds later, so a quick switch between
 * activities keeps the totals above zero. Callers can run code on the resumed activity, or queue
 * it until one resumes, and can read the chat controller or navigator of the resumed or last
 * created activity.
 */
package ru.dalmenix.search2.repositories

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import app.support3.SupportFragment
import chat.ChatFragment
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.application.SimpleApplicationActivity

class ActivityCountersRepository(application: Application) : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * Actions queued by runOnActivity while no activity is resumed; onActivityResumed runs and
     * clears them.
     */
    private val pendingActions = mutableListOf<(Activity) -> Unit>()
    private val handler: Handler = Handler(Looper.getMainLooper())

    private val createdActivities = mutableSetOf<Activity>()
    val resumedActivities = mutableSetOf<Activity>()

    private val createdCounts = mutableMapOf<Class<out Activity>, Int>()
    private val resumedCounts = mutableMapOf<Class<out Activity>, Int>()

    private var createdCount = 0
    val createdLiveCount = MutableLiveData<Int>()
    private var resumedCount = 0
    val resumedLiveCount = MutableLiveData<Int>()
    private var startedCount = 0
    val startedLiveCount = MutableLiveData<Int>()

    private var foreground = false
    private var resumedActivity: Activity? = null
    private var lastActivity: Activity? = null

    init {
        // Registration happens on construction, so activities created before this repository
        // exists are never counted.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    // Runs func on the resumed activity, or queues it until the next activity is resumed.
    fun runOnActivity(func: (Activity) -> Unit) {
        // onActivityPaused clears resumedActivity at once, so during a switch between activities
        // func is queued rather than run.
        val activity = resumedActivity
        if (activity != null) {
            func(activity)
            return
        }
        pendingActions.add(func)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        createdActivities += activity
        createdCounts[activity.javaClass] = (createdCounts[activity.javaClass] ?: 0) + 1
        // The total is read back from the LiveData, with null treated as 0. For example, on the
        // first create the value is null, so it reads 0 and writes 1. The field keeps the value
        // from before the change.
        createdCount = createdLiveCount.value ?: 0
        createdLiveCount.value = createdCount + 1
        lastActivity = activity
    }

    // Counts are decremented after a delay of 2.5 seconds.
    override fun onActivityDestroyed(activity: Activity) {
        // The posted block keeps a reference to the destroyed activity for 2.5 seconds. A
        // per-class count that reaches 0 stays in the map.
        handler.postDelayed({
            createdActivities.remove(activity)
            createdCounts[activity.javaClass] = (createdCounts[activity.javaClass] ?: 0) - 1
            createdCount = createdLiveCount.value ?: 0
            createdLiveCount.value = createdCount - 1
            // lastActivity is cleared only if no other activity was created during the delay.
            if (lastActivity == activity) lastActivity = null
        }, 2500)
    }

    override fun onActivityPaused(activity: Activity) {
        resumedActivities.remove(activity)
        handler.postDelayed({
            resumedCounts[activity.javaClass] = (resumedCounts[activity.javaClass] ?: 0) - 1
            resumedCount = resumedLiveCount.value ?: 0
            resumedLiveCount.value = resumedCount - 1
        }, 2500)
        // The resumed activity reference is cleared immediately, unlike the delayed counts.
        if (resumedActivity == activity) {
            resumedActivity = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Queued actions run only when no activity is in the set. For example, if A is paused and
        // then B is resumed, the set is empty and the queue is flushed on B.
        if (resumedActivities.isEmpty()) {
            pendingActions.forEach { it.invoke(activity) }
            pendingActions.clear()
        }
        resumedActivities += activity
        resumedCounts[activity.javaClass] = (resumedCounts[activity.javaClass] ?: 0) + 1
        resumedCount = resumedLiveCount.value ?: 0
        resumedLiveCount.value = resumedCount + 1
        resumedActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        startedCount = startedLiveCount.value ?: 0
        startedLiveCount.value = startedCount + 1
    }

    override fun onActivityStopped(activity: Activity) {
        handler.postDelayed(::decrementStartedCount, 2500)
    }

    private fun decrementStartedCount() {
        startedCount = startedLiveCount.value ?: 0
        startedLiveCount.value = startedCount - 1
    }

    val currentScreenId: Long?
        get() = (currentController)?.currentProfileId

    val currentPageId: Int?
        get() = (currentNavigator)?.viewModel?.pagerNavigator?.getTicketScreen()?.ticket?.id

    fun getCreatedActivities(): Set<Activity> = createdActivities

    /**
     * Returns the field, which holds the total from before the latest change. After the first
     * resume it is 0 while resumedLiveCount holds 1.
     */
    fun getResumedCount(): Int = resumedCount

    fun getStartedCount(): Int = startedCount

    fun isForeground(): Boolean = foreground

    /**
     * Combines the delayed resumed total with the process-level foreground flag.
     */
    fun isResumedInForeground() = ((resumedLiveCount.value ?: 0) > 0) && foreground

    private val currentController: ChatFragment?
        get() {
            // Falls back to the most recently created activity, which stays set until 2.5 seconds
            // after its destruction.
            val activity = resumedActivity ?: lastActivity ?: return null
            // The SimpleApplicationActivity controller is tried first, then the
            // ApplicationActivity content controller. The result is null when neither is a
            // ChatFragment.
            return (activity as? SimpleApplicationActivity)?.getController() as? ChatFragment
                ?: (activity as? ApplicationActivity)?.getContentController() as? ChatFragment
        }

    val hasCurrentController: Boolean
        get() = currentController != null

    private val currentNavigator: SupportFragment?
        get() {
            val activity = resumedActivity ?: lastActivity ?: return null
            return (activity as? SimpleApplicationActivity)?.getController() as? SupportFragment
                ?: (activity as? ApplicationActivity)?.getContentController() as? SupportFragment
        }

    val hasNavigationState: Boolean
        get() = currentNavigator?.viewModel?.pagerNavigator?.getScreenState() != null

    /**
     * ProcessLifecycleOwner calls onStart and onStop for the whole app, not for each activity.
     */
    override fun onStart(owner: LifecycleOwner) {
        foreground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        foreground = false
    }

    companion object
}
