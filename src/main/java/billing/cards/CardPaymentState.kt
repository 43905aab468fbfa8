package billing.cards

import cardform.CardFormState
import cardlist.CardPaymentStateBuilder

/**
 * The whole card payment screen: which part is shown (mode is null until the cards are known),
 * the form, the saved card list and how far a payment has got. error is shown in place of the
 * content.
 */
data class CardPaymentState(
    val mode: ScreenMode? = null,
    val form: CardFormState,
    val card: CardPaymentStateBuilder,
    val isCardsLoading: Boolean = false,
    val error: String? = null,
    val isLoading: Boolean = false,
    val submitStatus: SubmitStatus = SubmitStatus.Idle,
) {
    enum class SubmitStatus { Idle, Submitting, ConfirmingSubscription, Completed }

    enum class ScreenMode { List, Form }

    /**
     * Any status other than Idle blocks a new payment.
     */
    val isBusy: Boolean get() = submitStatus != SubmitStatus.Idle

    /**
     * True while the server is still working on a payment.
     */
    val isSubmitting: Boolean
        get() = submitStatus == SubmitStatus.Submitting || submitStatus == SubmitStatus.ConfirmingSubscription
}
