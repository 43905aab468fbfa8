/*
 * Wraps the Material OutlinedTextField, passing its settings straight through. It adds two things:
 * label and placeholder given as plain strings, and a focus requester tied to the field through
 * its modifier.
 */
package components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Outlined text field with a text label and placeholder. password hides the text; requestFocus
 * focuses the field once it is shown.
 */
@Composable
fun TaborOutlinedTextField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    isError: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    readOnly: Boolean,
    password: Boolean,
    singleLine: Boolean,
    requestFocus: Boolean,
) {
    // Remembered so the same requester stays attached to the field across recompositions.
    val focusRequester = remember { FocusRequester() }
    if (requestFocus) {
        // Keyed on Unit, so the effect runs once when it enters composition. If requestFocus turns
        // true later, it runs once then. If it turns false and back to true, the effect leaves
        // composition and enters again, so it asks for focus again.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
    // The password transformation only masks what is drawn; onValueChange still receives the real
    // text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        readOnly = readOnly,
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
    )
}
