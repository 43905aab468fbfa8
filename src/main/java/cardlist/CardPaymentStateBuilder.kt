package cardlist

import ru.dalmenix.search2.data.PaymentCardData

/**
 * What the saved card list shows. hint is a message shown once in a snackbar.
 */
data class CardPaymentStateBuilder(
    val title: String,
    val selectedCardId: Long? = null,
    val items: List<PaymentCardData> = emptyList(),
    val isSubmitting: Boolean = false,
    val isLoading: Boolean = false,
    val hint: String? = null,
    val cardToRemove: PaymentCardData? = null,
) {
    /**
     * The list has cards to pay with.
     */
    val isReady: Boolean get() = items.isNotEmpty()
}
