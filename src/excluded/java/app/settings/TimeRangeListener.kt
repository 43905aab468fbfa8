/*
 * Takes a time-range fragment result and stores it in the target NotificationsSettingsFragment's
 * settings under the status that matches the fragment's isActive flag. It then saves the settings
 * and refreshes the range text when the fragment has a view. It also acts as a Provider whose get
 * passes the target to nq0.m.
 */
package app.settings

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import javax.inject.Provider
import org.joda.time.LocalTime
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.NotificationsSettings
import yads.nq0

class TimeRangeListener(private val target: Any?): FragmentResultListener, Provider<Any?> {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragment = target as NotificationsSettingsFragment

        // If a key is missing from the result, that end of the range stays at midnight.
        var startTime = LocalTime(0, 0, 0)
        var stopTime = LocalTime(0, 0, 0)

        if (result.containsKey("START_TIME_ARG")) {
            // Values are milliseconds of the day; for example, 3600000 becomes 01:00.
            startTime = LocalTime.fromMillisOfDay(result.getLong("START_TIME_ARG", 0L))
        }

        if (result.containsKey("STOP_TIME_ARG")) {
            stopTime = LocalTime.fromMillisOfDay(result.getLong("STOP_TIME_ARG", 0L))
        }

        val timeRange = startTime..stopTime

        val settings = fragment.notificationsSettings

        val status = when(fragment.isActive) {
            true -> NotificationsSettings.Status.Active
            else -> NotificationsSettings.Status.Inactive
        }

        settings.map()[status] = timeRange
        settings.save()

        if (fragment.view != null) {
            fragment.setTimeRangeText(fragment.view!!.findViewById<TextView>(R.id.time_range_text), timeRange)
        }
    }

    override fun get(): Any? {
        return nq0.m(target as nq0)
    }
}
