/*
 * Lists the six results an open attempt can report, Success among them.
 */
package app.support2

enum class OpenResult {
    Success,
    OpenLimitExceeded,
    DailyLimitExceeded,
    WeeklyLimitExceeded,
    InvalidMessage,
    IncorrectControlSequence
}
