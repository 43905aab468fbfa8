/*
 * Forwards each Boolean value to the view model's updateBoolean handler.
 */
package chat

private class BooleanReceiverFunction(private val viewModel: ChatViewModel) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateBoolean(value)
    }
}
