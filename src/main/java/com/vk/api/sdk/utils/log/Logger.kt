/*
 * Logs an optional message and error at a level from VERBOSE to NONE, with the level supplied
 * lazily.
 */
package com.vk.api.sdk.utils.log

import kotlin.Lazy

internal interface Logger {
    fun log(level: LogLevel, msg: String? = null, err: Throwable? = null)
    val level: Lazy<LogLevel>
    enum class LogLevel {
        VERBOSE,
        DEBUG,
        WARNING,
        ERROR,
        NONE
    }
}
