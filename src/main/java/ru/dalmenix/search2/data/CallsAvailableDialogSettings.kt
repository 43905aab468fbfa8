/*
 * Immutable popup state; every field is a val with a default, so changes go through copy.
 */
package ru.dalmenix.search2.data

data class CallsAvailableDialogSettings(
    val lastPopupShown: Long = 0,
    val wasClosedFast: Boolean = false,
    val callsWasOpened: Boolean = false,
    val wasShownAgain: Boolean = false
) {
    companion object {
        const val FAST_CLOSE_INTERVAL = 3000
        /**
         * Equals 86,400,000, which is one day in milliseconds; NEXT_OPEN is twice that.
         */
        const val FAST_CLOSE_NEXT_OPEN = 1000L * 60 * 60 * 24
        const val NEXT_OPEN = 1000L * 60 * 60 * 24 * 2
    }
}
