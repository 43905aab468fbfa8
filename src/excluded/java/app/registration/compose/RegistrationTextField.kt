/*
 * Wraps BaseTextField for registration forms, passing every argument through unchanged except
 * isEnabled, which becomes enabled.
 */
package app.registration.compose

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import app.compose.effects.BaseTextField

/**
 * The defaults are no placeholder, no visual transformation and a focus callback that does
 * nothing.
 */
@Composable
fun RegistrationTextField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String? = null,
    isEnabled: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onFocusChange: (Boolean) -> Unit = {}
) {
    // No state is kept here, so callers must hoist value and update it in onValueChange.
    BaseTextField(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        label = label,
        placeholder = placeholder,
        enabled = isEnabled,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        onFocusChange = onFocusChange
    )
}
