/*
 * Submits reply text: hides the keyboard, clears focus, then takes and resets the pending reply
 * target. It then either launches a gallery scroll or closes, and finally forwards the text.
 */
package app.gallery

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.runtime.d2_2

class ReplySubmitHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusState: FocusManager,
    private val isReply: Boolean,
    private val coroutineScope: CoroutineScope,
    private val onClose: () -> Unit,
    private val onSend: (String, Long, String) -> Unit,
    private val replyIdState: MutableState<Long>,
    private val replyNameState: MutableState<String?>,
    private val density: Float,
    private val pagerState: LazyListState,
    private val scrollState: d2_2
) : (String) -> Unit {

    override fun invoke(text: String) {
        keyboardController?.hide()
        focusState.clearFocus(false)
        // The id and name are read before the reset, so onSend still receives them, and a null
        // name becomes an empty string. For example, id 42 with no name sends (text, 42, "") and
        // leaves the state at 0L and null.
        val id = replyIdState.value
        val name = replyNameState.value ?: ""
        replyNameState.value = null
        replyIdState.value = 0L
        if (this.isReply) {
            coroutineScope.launch {
                GalleryPageScrollCoroutine(
                    density = density,
                    pagerState = pagerState,
                    scrollState = scrollState
                )
            }
        } else {
            onClose()
        }
        onSend.invoke(text, id, name)
    }
}
