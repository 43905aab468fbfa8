/*
 * Keeps ServerTimeUtils.timeOffset equal to device time minus server time. At construction it
 * restores the last saved offset and then asks the server for its time. A success stores the new
 * offset in memory and in private preferences, and a failure schedules a retry.
 */
package app.dialog.sync

import android.content.Context
import android.content.SharedPreferences
import app.delegates.TimeTrackerFactory
import app.messages.TimerFactory
import org.joda.time.DateTime
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetServerTimeCommand
import ru.dalmenix.search2.client.commands.ServerTimeUtils

class ServerTimeSync(
    context: Context,
    timeTrackerFactory: TimeTrackerFactory,
    private val timerFactory: TimerFactory,
    private val taborClient: CoreTaborClient
) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(ServerTimeSync::class.java.simpleName, Context.MODE_PRIVATE)

    private val timeTracker = timeTrackerFactory.forGroup(ServerTimeSync::class.java.simpleName)

    init {
        ServerTimeUtils.timeOffset = preferences.getLong("offset", 0)
        fetchServerTime()
    }

    private fun fetchServerTime() {
        // A fetch is skipped if one was marked within the last hour (3,600,000 ms). A failure
        // clears the mark so that the retry five minutes later is not blocked.
        if (timeTracker.isWithinInterval("fetchServerTime", 60 * 60 * 1000L)) {
            return
        }

        timeTracker.markNow("fetchServerTime")

        val liveTime = GetServerTimeCommand()
        taborClient.request(
            this, liveTime,
            object : CoreTaborClient.BaseCallback() {
                override fun onFailure(error: TaborError) {
                    scheduleNextFetch()
                    timeTracker.remove("fetchServerTime")
                }

                override fun onSuccess() {
                    val serverTimeMillis = liveTime.time.millis
                    // Example: a device time of 1,000,500 ms and a server time of 1,000,000 ms
                    // give an offset of 500.
                    val offset = DateTime.now().millis - serverTimeMillis //device - server
                    ServerTimeUtils.timeOffset = offset
                    preferences.edit()
                        .putLong("offset", ServerTimeUtils.timeOffset)
                        .apply()
                }
            }
        )
    }


    private fun scheduleNextFetch() {
        // Retries after 300,000 ms (five minutes) by calling fetchServerTime again.
        timerFactory.createTimer(
            5 * 60 * 1000.toLong(),
            true
        ) { fetchServerTime() }
    }
}
