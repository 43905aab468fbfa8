/*
 * Extends the ThreeDsResponse fields with the card id and optional redirect URL that
 * CheckPaymentMapper fills in.
 */
package checkout

internal class CheckPaymentResult(
    status: String?,
    transactionId: String?,
    rrn: String?,
    val cardId: String?,
    val redirectUrl: String?,
    threeDsStatus: String?
) : ThreeDsResponse(status, transactionId, rrn, threeDsStatus) {

    companion object
}
