/*
 * Log entry for a server status action, built on app.data.LogRepository.Loggable rather than the
 * dao LogItem the other entries use. Its short text is the action name and then the server.
 */
package ru.dalmenix.search2.data.log

import androidx.annotation.Keep

import app.data.LogRepository
import ru.dalmenix.search2.dao.LogState

@Keep
data class ServerErrorLog(
    val server: String,
    val action: Action,
    val counter: Int,
    val isTemp: Boolean
) : LogRepository.Loggable {
    enum class Action {
        BAN, ERROR, TEMP, RESET, UNBAN
    }
    override val logState: LogState
        get() = when (action) {
            Action.BAN -> LogState.ERROR
            Action.ERROR -> LogState.ERROR
            else -> LogState.NORMAL
        }

    override val shortData: String
        get() = "${action.name} $server"
}
