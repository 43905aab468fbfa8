/*
 * Lists the four results an edit attempt can report, Success among them.
 */
package app.support2

enum class EditResult {
    Success,
    CanNotEditSeenMessage,
    InvalidMessage,
    IncorrectControlSequence
}
