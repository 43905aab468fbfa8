/*
 * Wraps the view model's hideMessageEdit call as a no-argument function value.
 */
package app.chat

import search.SupportChatViewModel

class HideMessageEditRef(
    private val viewModel: SupportChatViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.hideMessageEdit()
    }
}
