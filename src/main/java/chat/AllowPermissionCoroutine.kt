/*
 * Asks the call repository to allow calls for the chat's user and shows loading while it runs; any
 * exception is logged and passed to the view model's error handler.
 */
package chat

import ru.dalmenix.search2.client.api.TaborError

internal class AllowPermissionCoroutine(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
        viewModel.loadingState.value = true
        try {
            viewModel.callRepository.allowCall(viewModel.userId)
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.handleError(TaborError.wrap(e))
        }
        viewModel.loadingState.value = false
    }
}
