/*
 * Stores a log entry taken from the FIREBASE_LOG_EXTRA intent extra when an activity is newly
 * created; every other lifecycle callback does nothing.
 */
package app.logging

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ru.dalmenix.search2.dao.LogRepository
import ru.dalmenix.search2.data.log.FirebaseLogData
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Колбэки Activity
 */
internal class FirebaseLogActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A non-null savedInstanceState means the activity is being recreated, so the extra
        // carried by the same intent is not logged a second time.
        if (savedInstanceState == null && activity.intent.hasExtra("FIREBASE_LOG_EXTRA")) {
            val data = activity.intent.getStringExtra("FIREBASE_LOG_EXTRA")
            // getStringExtra can still return null, for example when the extra holds a non-string
            // value, and in that case nothing is stored.
            if (data != null) {
                val logData = FirebaseLogData(data)
                // Falls back to the service locator when no shared instance exists yet
                val repository = LogRepository.instance ?: ServiceLocator.getService(LogRepository::class.java)
                repository.insertLog(logData, FirebaseLogData::class.java)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
