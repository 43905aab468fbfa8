/*
 * Requests a scroll to the given message by emitting its id on the view model's scrollTo flow.
 */
package chat

internal class ScrollToMessageCoroutine(private val viewModel: ChatViewModel, private val messageId: Long) {
    suspend operator fun invoke() {
        viewModel.scrollTo.emit(messageId)
    }
}
