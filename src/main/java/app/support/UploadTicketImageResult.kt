/*
 * Collects the outcome of each image upload to one ticket, identified by ticketId.
 */
package app.support

import app.support2.TicketMessage

internal data class UploadTicketImageResult(
    val results: List<UploadImageResult>,
    val ticketId: Int,
) {
    data class UploadImageResult(
        val imageValue: TicketMessage.ImageValue?,
        val error: String?,
        val isFatal: Boolean,
    )
}
