/*
 * Response carrying a payment token, its type and optional card details.
 */
package checkout

class CardPayment(
    status: String,
    code: Int,
    val token: String,
    val type: PaymentType,
    val last4: String?,
    val network: CardBrand?
) : ApiResponse(status, code)
