/*
 * Holds the string keys for the debug flag, the message, the pay version and the host app.
 */
package app.payment

internal open class ConfigKeys {
    companion object Accessors {
        val isDebugKey = "is_debug"
        val messageKey = "message"

        val payVersionKey = "pay_version"
        val hostAppKey = "host_app"
    }
}
