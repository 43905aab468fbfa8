/*
 * Pairs a send-result type with one of three payloads: the resulting ticket messages, a list of
 * error messages, or a message-limit error with its maximum count and text.
 */
package app.support

import app.support2.SendResult
import app.support2.TicketMessage

data class SendTicketMessageResult(
    val type: SendResult,
    val data: SendMessageResultData,
) {
    sealed interface SendMessageResultData {
        data class MessagesData(val messages: List<TicketMessage>) : SendMessageResultData

        data class MessagesErrorData(val errorMessages: List<String>) : SendMessageResultData

        data class LimitErrorData(val maxMessagesCount: Int, val errorMessage: String) : SendMessageResultData
    }
}
