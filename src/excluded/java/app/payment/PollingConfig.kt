/*
 * Holds polling timing. The default polls every second and has a null timeout.
 */
package app.payment

import app.promise.Millis

open class PollingConfig(
    val timeoutMs: Long?,
    val intervalMs: Long
) {
    companion object {
        @JvmStatic
        fun createDefault() = PollingConfig(null, Millis(1000))
    }
}
