/*
 * Draws a filled, fully rounded multi-line text field and places its character counter on a row
 * below it. Edits pass through MaxLengthFilter before they reach onValueChange, and the field
 * shows whatever value the caller passes back. It creates its own interaction source, is always
 * enabled, and hands Material's decoration box the shape and colors directly instead of going
 * through TextFieldDecorationContent.
 */
package app.cityinput

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import theme.LocalAppTypography
import theme.themedStyle

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TextInput(
    value: String,
    maxLength: Int,
    maxLines: Int,
    minLines: Int,
    singleLine: Boolean = true,
    label: String?,
    onValueChange: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        val placeholder: @Composable () -> Unit = {
            if (label != null) {
                Text(label)
            }
        }
        // Remembered so that focus and press state survive recomposition. The same instance feeds
        // both the text field and its decoration box.
        val interactionSource = remember { MutableInteractionSource() }
        // The indicator colour is transparent in every state except focused, which uses
        // inputIndicator.
        val colors = TextFieldDefaults.textFieldColors(
            backgroundColor = LocalAppColors.current.inputBackground,
            focusedIndicatorColor = LocalAppColors.current.inputIndicator,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
        val shape = RoundedCornerShape(12.dp)
        // Remembered against both keys, so a new filter is built only when the limit or the
        // callback instance changes. An edit that would pass maxLength is dropped whole.
        val filteredValueChange = remember(maxLength, onValueChange) { MaxLengthFilter(maxLength, onValueChange) }

        // The rounded background is painted by the modifier using the same shape that the
        // decoration box receives. heightIn keeps the field at least 160dp tall.
        BasicTextField(
            value = value,
            onValueChange = filteredValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.backgroundColor(enabled = true).value, shape)
                .heightIn(min = 160.dp),
            textStyle = themedStyle(LocalAppTypography.current.inputText)
                .copy(color = colors.textColor(enabled = true).value),
            singleLine = false,
            maxLines = maxLines,
            minLines = minLines,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.cursorColor(isError = false).value),
            decorationBox = { innerTextField ->
                TextFieldDefaults.TextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = false,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    placeholder = placeholder,
                    shape = shape,
                    colors = colors
                )
            }
        )
        // Character counter
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
            // Because it is inside a Column, this line sits under the field. For example, a
            // 12-character value with maxLength 200 reads 12/200.
            Text("${value.length}/$maxLength")
        }
    }
}
