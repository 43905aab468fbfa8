/*
 * Writes log calls to android.util.Log under one tag, filtering by a level read lazily on each
 * call.
 */
package app.logging

import android.util.Log
import app.logging.Logger.LogLevel

internal open class AndroidLogger(
    override var logLevel: Lazy<LogLevel>,
    open val tag: String,
) : Logger {

    /**
     * With WARNING configured, DEBUG (ordinal 1, below 2) is dropped while ERROR (3) reaches
     * Log.e; NONE configured drops all four.
     */
    private fun isLoggable(messageLevel: LogLevel) = logLevel.value.ordinal > messageLevel.ordinal

    override fun log(level: LogLevel, msg: String?, err: Throwable?) {
        // Messages below the configured level are dropped
        if (isLoggable(level)) return

        when (level) {
            LogLevel.VERBOSE -> Log.v(tag, msg, err)
            LogLevel.DEBUG -> Log.d(tag, msg, err)
            LogLevel.WARNING -> Log.w(tag, msg, err)
            LogLevel.ERROR -> Log.e(tag, msg, err)
            else -> Unit
        }
    }
}
