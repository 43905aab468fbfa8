/*
 * Runs one of two deferred actions chosen by action. Value 0 asks in a question dialog, answered
 * by ContentHelper, whether to delete the post. Any other value invokes payload as a GiftAction.
 */
package app.feed3

import app.transition.DialogUtils
import gifts.GiftAction
import ru.dalmenix.search.R

class PostActionRunnable(
    private val action: Int,
    private val payload: Any,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // The payload type must match the action, or this cast throws ClassCastException.
                payload as PostFragment
                payload.hideKeyboard()
                DialogUtils.showQuestionDialog(
                    payload.requireContext(),
                    R.drawable.pic_attention,
                    null,
                    payload.getString(R.string.feeds_post_delete_query),
                    ContentHelper(payload.viewModel),
                )
            }
            else -> {
                payload as GiftAction
                payload.invoke()
            }
        }
    }
}
