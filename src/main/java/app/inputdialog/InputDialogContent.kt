/*
 * Renders InputDialog's single text field. The text lives in the caller, which gets each change
 * through onValueChange and must pass it back as value. Only the STATUS type may span several
 * lines, and the caller's focusRequester is attached here so the caller can focus the field.
 */
package app.inputdialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.base.DialogVO

/**
 * The text field of [InputDialog]: an album password is masked, an email gets the email keyboard,
 * and the keyboard's done key confirms like the dialog's done button.
 */
@Composable
internal fun InputDialogContent(
    type: InputDialog.InputType,
    value: String,
    onValueChange: (String) -> Unit,
    dialogVO: DialogVO,
    focusRequester: FocusRequester,
) {
    // When dialogVO has no doneAction, the done key runs nothing.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .focusRequester(focusRequester),
        singleLine = type != InputDialog.InputType.STATUS,
        visualTransformation = if (type == InputDialog.InputType.ALBUM_PASSWORD) {
            PasswordVisualTransformation()
        } else {
            // Every other type shows its text as typed.
            VisualTransformation.None
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = when (type) {
                // Other types, STATUS included, get the plain text keyboard.
                InputDialog.InputType.ALBUM_PASSWORD -> KeyboardType.Password
                InputDialog.InputType.EMAIL_CONFIRM -> KeyboardType.Email
                else -> KeyboardType.Text
            },
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { dialogVO.doneAction?.invoke() }),
    )
}
