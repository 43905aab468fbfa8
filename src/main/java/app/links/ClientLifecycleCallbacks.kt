/*
 * Keeps one counter of started activities: onActivityStarted raises it and clears the client's
 * hidden flag, while onActivityStopped lowers it and sets the flag once it reaches zero; the other
 * callbacks do nothing.
 */
package app.links

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ru.dalmenix.search2.client.api.TaborHttpClient

/**
 * Marks the client's requests hidden while no activity of the app is started, and visible while
 * one is.
 */
class ClientLifecycleCallbacks(private val client: TaborHttpClient) : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        client.setHiddenFlag(false)
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount <= 0) {
            // Clamped so that a stop with no matching start cannot push the count below zero and
            // skew later counts.
            startedCount = 0
            client.setHiddenFlag(true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
