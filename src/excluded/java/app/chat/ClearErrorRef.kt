/*
 * Wraps the view model's clearError call as a no-argument function value.
 */
package app.chat

import search.SupportChatViewModel

class ClearErrorRef(
    private val viewModel: SupportChatViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
    }
}
