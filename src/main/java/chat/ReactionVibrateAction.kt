/*
 * Handles a reaction on a message. It gives a short haptic pulse on the calling thread, then adds
 * the reaction in the view model's scope on the IO dispatcher.
 */
package chat

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.lifecycle.viewModelScope
import chat.action.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ReactionVibrateAction(private val fragment: ChatFragment) :
    (ChatMessage.BaseMessage, String) -> Unit {
    override fun invoke(item: ChatMessage.BaseMessage, reaction: String) {
        val vibrator = fragment.requireActivity()
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // This is a 50 ms one-shot pulse; -1 is VibrationEffect.DEFAULT_AMPLITUDE.
        val effect = VibrationEffect.createOneShot(50, -1)
        vibrator.vibrate(effect)
        val viewModel = fragment.viewModel
        // Only the id and the reaction string are captured by the coroutine.
        val messageId = item.common.id
        viewModel.apply {
            viewModelScope.launch(Dispatchers.IO) {
                addReactionCoroutine(viewModel, messageId, reaction)
            }
        }
    }
}
