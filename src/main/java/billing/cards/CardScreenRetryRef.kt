package billing.cards

/**
 * Holds the fragment as a plain () -> Unit callback for retry.
 */
class CardScreenRetryRef(private val receiver: CloudsCardPaymentFragment) : Function0<Unit> {
    override fun invoke() {
        // Close the screen only when the back action was not handled inside it
        if (!receiver.handleBackPressed()) {
            receiver.goBack()
        }
    }
}
