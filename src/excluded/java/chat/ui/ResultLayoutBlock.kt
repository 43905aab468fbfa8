/*
 * Builds a composable that renders a text message in the style's message text style. Each text
 * layout result goes through a TextLayoutHandler bound to the message item and the onResult flag.
 */
package chat.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextLayoutResult
import app.reflect.ChatLoader

fun resultLayoutBlock(
    message: ChatLoader.TextMessage,
    style: ChatStyles,
    chatMessageItemState: ChatLoader.ChatMessageItem,
    onResult: MutableState<Boolean>
): @Composable (layoutResult: (TextLayoutResult) -> Unit) -> Unit = { layoutResult ->
    val text = message.text
    val textStyle = style.messageTextStyle
    val onTextLayout = remember(layoutResult, chatMessageItemState) {
        TextLayoutHandler(layoutResult, chatMessageItemState, onResult)
    }
    Text(
        text = text,
        onTextLayout = onTextLayout,
        style = textStyle
    )
}
