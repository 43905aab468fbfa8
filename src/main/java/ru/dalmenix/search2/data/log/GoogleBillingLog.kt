/*
 * Billing log entry whose short text and log state both come from the caller.
 */
package ru.dalmenix.search2.data.log

import androidx.annotation.Keep

import ru.dalmenix.search2.dao.LogRepository
import ru.dalmenix.search2.dao.LogState

@Keep
data class GoogleBillingLog(override val shortData: String, override val logState: LogState) : LogRepository.LogItem
