/*
 * Carries out the action picked from a message menu. Copy becomes a view-model Copy intent that
 * carries the author's name, and CopyText writes the bubble text to the system clipboard, closes
 * the menu and shows a snackbar. Reply sends a Reply intent only when the message allows replies.
 * Remove and RemoveMe launch removeMessageCoroutine on the IO dispatcher with forEveryone false,
 * and RemoveAll passes true.
 */
package chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.viewModelScope
import chatmenu.MessageMenu.ChatTabKind
import app.reflect.ChatIntent
import app.reflect.ChatLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.transition.TransitionManager

internal class MessageActionHandler(private val receiver: ChatFragment) : Function2<ChatLoader.ChatMessageItem, ChatTabKind, Unit> {
    override fun invoke(message: ChatLoader.ChatMessageItem, action: ChatTabKind) {
        when (action) {
            ChatTabKind.Copy -> {
                val viewModel = receiver.viewModel()
                // Own messages take the name from the own profile, other messages from the partner
                // profile; a missing profile or name gives an empty string.
                val name = if (message.data().isOwn) { viewModel.ownProfileState().profile?.name ?: "" } else { viewModel.partnerProfileState().profile?.name ?: "" }
                viewModel.sendIntent(ChatIntent.Copy(message, name))
            }
            ChatTabKind.CopyText -> {
                val bubble = message
                // Items that are not bubbles are ignored, so nothing is copied and the menu stays
                // open.
                if (bubble is ChatLoader.BubbleData) {
                    val text = bubble.text
                    val systemService = receiver.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    systemService?.setPrimaryClip(ClipData.newPlainText("", text))
                    receiver.dismissMenu()
                    TransitionManager.showActivityMessageSnackbar(receiver.requireActivity(), receiver.getString(ru.dalmenix.search.R.string.fragment_char_message_copied))
                }
            }
            ChatTabKind.Reply -> receiver.viewModel().let { if (message.canReply()) it.sendIntent(ChatIntent.Reply(message as ChatLoader.BubbleData)) }
            ChatTabKind.Remove, ChatTabKind.RemoveMe -> receiver.viewModel().let { it.viewModelScope.launch(Dispatchers.IO) { removeMessageCoroutine(it, message, false) } }
            ChatTabKind.RemoveAll -> receiver.viewModel().let { it.viewModelScope.launch(Dispatchers.IO) { removeMessageCoroutine(it, message, true) } }
        }
    }
}
