package ru.dalmenix.search2.dao

/**
 * One row of the LOGS table: the stored item as JSON in data, its class name in logType.
 */
data class LogData(
    val id: Long,
    val putDate: String,
    val shortData: String,
    val data: String,
    val logType: String,
    val logState: LogState,
)
