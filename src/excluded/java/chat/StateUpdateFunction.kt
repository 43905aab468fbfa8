/*
 * Closes any open dialog by copying the current state with dialog set to null.
 */
package chat

private class StateUpdateFunction(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.updateState(viewModel.currentState().copy(dialog = null))
    }
}
