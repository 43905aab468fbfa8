/*
 * Pairs an edit-result type with either the edited ticket message or a list of error messages,
 * held as a sealed choice.
 */
package app.support

import app.support2.EditResult
import app.support2.TicketMessage

data class EditTicketMessageResult(
    val type: EditResult,
    val data: EditMessageResultData,
) {
    sealed interface EditMessageResultData {
        data class MessageData(val message: TicketMessage) : EditMessageResultData

        data class MessagesErrorData(val errorMessages: List<String>) : EditMessageResultData
    }
}
