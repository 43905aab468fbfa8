/*
 * Shows a multi-line text input with a rounded filled background, an outline that appears only
 * while focused, an optional placeholder and a dimmed character counter at the end. The inner
 * foundation text field receives a length-limiting wrapper around the caller's callback, so
 * too-long edits never reach the caller. One interaction source and one colors object are shared
 * by the field, its decoration box and its border, so the focus reported by the field drives the
 * border color. The counter is a sibling in the same Box and is drawn over the field's right edge.
 */
package app.cityinput

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.calling.LocalAppColors
import app.ui.calling.LocalAppTypography
import app.ui.calling.themed

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BasicTextField(
    value: String,
    maxLength: Int = 150,
    maxLines: Int = 2,
    singleLine: Boolean = true,
    hint: String?,
    onValueChange: (String) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // Remembered so the same source survives recomposition; the field reports focus into it
        // and the decoration and BorderBox read it back.
        val interactionSource = remember { MutableInteractionSource() }
        // Focused border uses inputBorder while unfocused and disabled borders are transparent, so
        // the outline shows only while the field has focus.
        val colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = LocalAppColors.current.inputBackground,
            focusedBorderColor = LocalAppColors.current.inputBorder,
            unfocusedBorderColor = Color.Transparent,
            disabledBorderColor = Color.Transparent,
        )
        // One shape for both the background and the border so their rounded corners line up.
        val shape = RoundedCornerShape(12.dp)
        // Input longer than maxLength is ignored.
        val limitedOnValueChange = remember(maxLength, onValueChange) {
            { text: String ->
                if (text.length <= maxLength) {
                    // Remembered per maxLength and callback pair. With maxLength 150, a paste that
                    // would make the text 151 characters is dropped whole rather than cut, and the
                    // shown value stays as it was.
                    onValueChange(text)
                }
            }
        }

        // The foundation field draws no background of its own, so the modifier paints it with the
        // same shape, and the height is at least 160 dp. Enabled state is fixed to true for colors
        // and decoration.
        androidx.compose.foundation.text.BasicTextField(
            value = value,
            onValueChange = limitedOnValueChange,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(colors.backgroundColor(enabled = true).value, shape)
                    .heightIn(min = 160.dp),
            textStyle = LocalAppTypography.current.body.themed()
                .copy(color = colors.textColor(enabled = true).value),
            singleLine = false,
            maxLines = maxLines,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.cursorColor(isError = false).value),
            decorationBox = { innerTextField ->
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = false,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = false,
                    placeholder = { hint?.let { Text(text = it) } },
                    colors = colors,
                    contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 32.dp, bottom = 12.dp),
                    border = {
                        TextFieldDefaults.BorderBox(
                            enabled = true,
                            isError = false,
                            interactionSource = interactionSource,
                            colors = colors,
                            shape = shape,
                        )
                    },
                )
            },
        )
        // Lowering the content alpha dims the counter relative to the typed text.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
            // Shows only the current length, for example "12" for a 12-character value; the
            // maxLength limit is not shown.
            Text(text = value.length.toString())
        }
    }
}
