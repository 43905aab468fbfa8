package cardform

/**
 * What the card form shows. The expiration date is kept as typed, with the slash ("12/25").
 */
data class CardFormState(
    val title: String,
    val cardNumber: String = "",
    val expirationDate: String = "",
    val cvc: String = "",
    val ownerName: String = "",
    val email: String = "",
    val remember: Boolean = true,
    val isBelarus: Boolean = false,
    val termsAccepted: Boolean = false,
    val isSubmitting: Boolean = false,
    val cardNumberError: NumberError? = null,
    val isValid: Boolean = true,
) {
    enum class NumberError { Empty, Invalid }

    /**
     * The form can be changed only while no payment is being submitted.
     */
    val isEditable: Boolean get() = !isSubmitting

    /**
     * The expiry must be a full MM/YY with a month from 01 to 12, and neither the owner name nor
     * the email may be blank. The card number and CVC are checked by the caller.
     */
    @JvmName("checkValid")
    fun isValid(): Boolean {
        val digits = expirationDate.replace("/", "")
        val month = digits.take(2).toIntOrNull()
        return digits.length == 4 && month != null && month in 1..12 &&
            ownerName.isNotBlank() && email.isNotBlank()
    }
}
