/*
 * Holds log tag strings; only errorTag is reachable from outside LogLevels.
 */
package app.payment

//noinspection unused
internal class LogLevels {
    companion object {
        private val infoTag = "generic_info"
        private val warnTag = "generic_warn"
        val errorTag = "generic_error"
    }

}
