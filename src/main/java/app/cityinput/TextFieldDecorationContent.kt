/*
 * Wraps Material's TextFieldDecorationBox with the settings OutlinedTextInput needs: multi-line
 * layout, no icons, no error state and no visual transformation. Only the content padding depends
 * on filled. In filled mode the text is inset 12dp from the start and 10dp vertically over the
 * coloured background. In outlined mode it starts flush at 0dp with 6dp vertically. Both modes
 * keep 30dp or 32dp free at the end, the edge where OutlinedTextInput draws its counter.
 */
package app.cityinput

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TextFieldDecorationContent(
    filled: Boolean,
    value: String,
    enabled: Boolean,
    colors: TextFieldColors,
    innerTextField: @Composable () -> Unit,
    interactionSource: MutableInteractionSource,
    placeholder: @Composable () -> Unit
) {
    TextFieldDefaults.TextFieldDecorationBox(
        value = value,
        contentPadding = if (filled) {
            PaddingValues(
                start = 12.dp,
                top = 10.dp,
                bottom = 10.dp,
                end = 30.dp
            )
        } else {
            PaddingValues(
                start = 0.dp,
                top = 6.dp,
                bottom = 6.dp,
                end = 32.dp
            )
        },
        visualTransformation = VisualTransformation.None,
        innerTextField = innerTextField,
        placeholder = placeholder,
        interactionSource = interactionSource,
        leadingIcon = null,
        trailingIcon = null,
        singleLine = false,
        enabled = enabled,
        isError = false,
        colors = colors
    )
}
