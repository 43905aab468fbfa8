/*
 * Callable that applies ClearHelpReducer to the given view model's state.
 */
package billing.cards

class ViewModelHelpRef(private val receiver: CloudsCardPaymentViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.updateState(ClearHelpReducer())
    }
}
