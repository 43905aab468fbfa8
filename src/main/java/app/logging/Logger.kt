/*
 * Logging contract with a lazily supplied level; LogLevel runs from VERBOSE up to NONE.
 */
package app.logging

public interface Logger {

    public val logLevel: Lazy<LogLevel>

    public fun log(level: LogLevel, msg: String? = null, err: Throwable? = null)

    public enum class LogLevel {
        VERBOSE, DEBUG, WARNING, ERROR, NONE
    }
}
