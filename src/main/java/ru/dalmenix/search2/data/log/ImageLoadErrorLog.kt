/*
 * Records a failed image load with its URL, attempt number and stack trace, always at ERROR state,
 * with the error and then the URL as short text.
 */
package ru.dalmenix.search2.data.log

import androidx.annotation.Keep

import ru.dalmenix.search2.dao.LogRepository
import ru.dalmenix.search2.dao.LogState

@Keep
data class ImageLoadErrorLog(
    val url: String,
    val attempt: Int,
    val error: String,
    val stackTrace: String,
) : LogRepository.LogItem {
    override val logState: LogState
        get() = LogState.ERROR

    override val shortData: String
        get() = "$error $url"
}
