/*
 * Stores the given pair as the state's scroll positions and leaves every other state field
 * unchanged.
 */
package chat

private class ValueStateUpdateFunction(private val viewModel: ChatViewModel) : (Pair<*, *>) -> Unit {
    override fun invoke(scrollPositions: Pair<*, *>) {
        viewModel.updateState(
            state = viewModel.currentState().copy(scrollPositions = scrollPositions)
        )
    }
}
