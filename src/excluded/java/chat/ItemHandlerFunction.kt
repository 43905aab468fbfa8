/*
 * Passes each chat loader result straight to the view model's handleLoaderResult.
 */
package chat

import app.reflect.ChatLoader

private class ItemHandlerFunction(private val viewModel: ChatViewModel) : (ChatLoader.Result) -> Unit {
    override fun invoke(result: ChatLoader.Result) {
        viewModel.handleLoaderResult(result = result)
    }
}
