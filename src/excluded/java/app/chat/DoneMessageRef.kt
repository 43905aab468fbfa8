/*
 * Wraps the view model's doneMessage call as a no-argument function value.
 */
package app.chat

import search.SupportChatViewModel

class DoneMessageRef(
    private val viewModel: SupportChatViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.doneMessage()
    }
}
