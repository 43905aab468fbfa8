/*
 * Log entry whose short text comes from the caller and whose state is always NORMAL.
 */
package ru.dalmenix.search2.data.log

import androidx.annotation.Keep

import ru.dalmenix.search2.dao.LogRepository
import ru.dalmenix.search2.dao.LogState

@Keep
data class FirebaseLogData(override val shortData: String) : LogRepository.LogItem {
    override val logState: LogState
        get() = LogState.NORMAL
}
