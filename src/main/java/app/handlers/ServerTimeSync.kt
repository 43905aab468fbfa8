/*
 * Keeps ServerTimeUtils.timeOffset as the local clock minus the server clock. The stored offset is
 * loaded at construction, and a fetch then runs at most once per hour through the throttle. Each
 * success saves the new offset. A failure clears the throttle entry and creates a 300000 ms timer
 * that fetches again through BranchFunction branch 0.
 */
package app.handlers

import android.content.Context
import android.content.SharedPreferences
import app.links.TaborApplication
import app.links.TimeTracker
import org.joda.time.DateTime
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetServerTimeCommand
import ru.dalmenix.search2.client.commands.ServerTimeUtils
import app.messages.TimerFactory

class ServerTimeSync(app: TaborApplication, timeTracker: TimeTracker, private val af: TimerFactory, val client: CoreTaborClient) {

    val prefs: SharedPreferences
    val throttle: TimeTracker.TimeTrackerGroup

    init {
        prefs = app.getSharedPreferences(ServerTimeSync::class.java.simpleName, Context.MODE_PRIVATE)
        throttle = timeTracker.groupTracker(ServerTimeSync::class.java.simpleName)
        ServerTimeUtils.timeOffset = prefs.getLong("offset", 0)
        // Loading real server time offset
        fetchServerTime()
    }

    fun fetchServerTime() {
        // 3600000 ms is one hour. The entry is recorded before the request, so repeat calls within
        // the hour return early.
        if (throttle.isWithin(3600000L, "fetchServerTime")) {
            return
        }
        throttle.recordEntry("fetchServerTime")
        val command = GetServerTimeCommand()
        val callback = ServerTimeCallback(command)
        client.request(this, command, callback)
    }

    inner class ServerTimeCallback(val command: GetServerTimeCommand) : CoreTaborClient.BaseCallback() {

        override fun onFailure(e: TaborError?) {
            // Retry later
            af.createTimer(300000L, true) { BranchFunction(0, this@ServerTimeSync)(it) }
            throttle.clearEntry("fetchServerTime")
        }

        override fun onSuccess() {
            val serverTime = command.getTime()
            val user = serverTime.millis
            val local = DateTime.now().millis
            // For example, a local clock 1000 ms ahead of the server gives an offset of 1000, and
            // a clock behind gives a negative offset.
            val offset = local - user
            ServerTimeUtils.timeOffset = offset
            prefs.edit().putLong("offset", ServerTimeUtils.timeOffset).apply()
        }
    }
}
