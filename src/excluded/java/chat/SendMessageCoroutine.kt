/*
 * Sends the current draft from the chat composer. It snapshots the compose state, clears the
 * action and edit id, and resets the command runner. It then launches either a new text post or an
 * edit on the view model's scope. The snapshot has to come before the update, because the update
 * wipes the action and edit id that the branch choice depends on.
 */
package chat

import androidx.lifecycle.viewModelScope
import app.ui.chat.ComposeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SendMessageCoroutine(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
        val state = viewModel.chatState
        // This is null when no items are loaded, and the check below treats that as nothing
        // selected.
        val hasSelected = viewModel.messageItems.value?.any { it.selected }
        // While messages are selected, only an edit may be sent
        if (hasSelected == true && state.value.action !is ComposeAction.EditAction) return
        val currentState = state.value
        val action = currentState.action
        val commandRunner = currentState.commandRunner
        val editId = currentState.editMessageId
        val chatId = currentState.currentChatId()
        // The draft is read before reset() runs, so its text survives the reset.
        val currentDraft = commandRunner.currentDraft()
        state.update {
            it.copy(action = ComposeAction.NoAction.instance, editMessageId = null)
        }
        val text = currentDraft.text.toString()
        commandRunner.reset()
        when {
            action == ComposeAction.NoAction.instance ||
                    action is ComposeAction.ReplyAction ||
                    action is ComposeAction.ReplyVoiceAction ||
                    action is ComposeAction.ReplyFeedAction ||
                    action is ComposeAction.ReplyStickerAction -> {
                viewModel.scrollPosition.moveTo(0)
                viewModel.viewModelScope.launch {
                    PostTextMessageCoroutine(
                        viewModel,
                        text,
                        chatId
                    ).invoke()
                }
            }
            action is ComposeAction.EditAction ->
                editId?.let { postEditId ->
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        PostEditMessageCoroutine(viewModel, postEditId, text).invoke()
                    }
                }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
