/*
 * Holds a ticket id and, for each uploaded image, its attachment or error with a fatal flag.
 */
package ru.dalmenix.search2.repositories.support

import chat.ChatMessage

data class UploadTicketImageResult(val results: ArrayList<UploadImageResult>, val ticketId: Int) {
    data class UploadImageResult(val imageValue: ChatMessage.ChatAttachment?, val error: String?, val isFatal: Boolean)
}
