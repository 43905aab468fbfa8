/*
 * Lists the six results a send attempt can report, three of them limits.
 */
package app.support2

enum class SendResult {
    Success,
    HourlyLimitExceeded,
    DailyLimitExceeded,
    WeeklyLimitExceeded,
    InvalidMessage,
    IncorrectControlSequence
}
