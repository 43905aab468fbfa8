/*
 * Log entry for a cloud-messaging token, always at NORMAL state, with the token itself as its
 * short text.
 */
package ru.dalmenix.search2.data.log

import androidx.annotation.Keep

import ru.dalmenix.search2.dao.LogRepository
import ru.dalmenix.search2.dao.LogState

@Keep
data class CloudMessagingTokenLog(
    val token: String
) : LogRepository.LogItem {
    override val logState: LogState
        get() = LogState.NORMAL

    override val shortData: String
        get() = token
}
