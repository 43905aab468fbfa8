package cardform

/**
 * A new card as it is sent for payment; the expiration date has no slash ("1225").
 */
data class CardPaymentForm(
    val cardNumber: String,
    val expirationDate: String,
    val cvc: String,
    val ownerName: String,
    val remember: Boolean,
    val email: String,
)
