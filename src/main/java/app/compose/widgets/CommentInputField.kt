/*
 * Supplies a decoration box for a comment text field. It reads inputState on each composition, so
 * the hint shows while the text is empty and disappears once the caller's state holds any
 * character.
 */
package app.compose.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

class CommentInputField(val inputState: MutableState<String>) {
    // Показывает подсказку поверх пустого поля ввода
    val decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        if (inputState.value.isEmpty()) {
            Text(
                text = stringResource(R.string.input_comment_edit_hint),
                color = ThemeColors2.localSurface.current.hintText,
                style = ThemeColors2.localOnSurface.current.body,
            )
        }
        innerTextField()
    }
}
