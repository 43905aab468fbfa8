/*
 * Turns a (post id, text) submission into a SendText intent with its flag set to false.
 */
package chat

import app.reflect.ChatIntent

class TextSubmitAdapter(
    val callback: (ChatIntent) -> Unit
) : (Long, String) -> Unit {
    override fun invoke(postId: Long, text: String) {
        callback(ChatIntent.SendText(postId, text, false))
    }
}
