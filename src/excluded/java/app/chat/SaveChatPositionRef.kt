/*
 * Adapts the view model's saveCurrentChatPosition to a function taking a pair of ints; invoke
 * forwards through the named method.
 */
package app.chat

import search.SupportChatViewModel

class SaveChatPositionRef(
    private val viewModel: SupportChatViewModel
) : (Pair<Int, Int>) -> Unit {
    fun callSaveCurrentChatPosition(
        position: Pair<Int, Int>
    ) {
        viewModel.saveCurrentChatPosition(position)
    }

    override fun invoke(position: Pair<Int, Int>) {
        callSaveCurrentChatPosition(position)
    }
}
