/*
 * Opens a text input dialog seeded with inputText's current value. Each edit is written into
 * textRef through SwitchedCallback with id 0, and the save action, SwitchedAction0 with id 0,
 * copies textRef back into inputText, so inputText is not touched while typing.
 */
package app.actions

import androidx.compose.runtime.MutableState
import app.dialog2.DialogData2
import app.dialog2.TextInputState
import app.host.DialogHost
import kotlin.jvm.internal.Ref

internal class TextInputDialogAction(
    val dialogHost: DialogHost,
    val inputText: MutableState<String>,
    val textRef: Ref.ObjectRef<String>
) : () -> Unit {

    override operator fun invoke() {
        val currentInputText = inputText.value
        val data = DialogData2(
            title = "Диалог ввода текста",
            doneEnabled = false,
            doneLabel = "Сохранить",
            doneAction = SwitchedAction0(0, textRef, inputText)
        )

        dialogHost.show(TextInputState(
            data = data,
            initialText = currentInputText,
            onTextChanged = SwitchedCallback(0, textRef)
        ))
    }
}
