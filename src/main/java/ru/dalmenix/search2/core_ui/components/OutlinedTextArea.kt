/*
 * A multi-line text field drawn as an outlined box, with a count of remaining characters laid over
 * its right edge. BasicTextField holds the text, and
 * TextFieldDefaults.OutlinedTextFieldDecorationBox draws the placeholder, the padding and the
 * border around it. Both read one remembered interaction source, so focus on the field changes the
 * border colour. An edit longer than maxLength never reaches the caller. The counter is recomputed
 * from value on each recomposition, so nothing changes until the caller stores the accepted text
 * and passes it back.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as MainTheme
import app.theme.applyCenteredLineHeight as verticalAlignment

@Composable
fun OutlinedTextArea(
    value: String,
    maxLength: Int = 150,
    maxLines: Int = 2,
    enabled: Boolean = true,
    isError: Boolean = false,
    placeholderValue: String? = null,
    onValueChange: (String) -> Unit,
) {
    // CenterEnd places the counter, composed after the field, over the field's right edge and
    // centres it vertically; the decoration's 32dp end padding keeps typed text from running under
    // it.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd
    ) {
        //Main input
        val placeholder: @Composable () -> Unit = {
            Text(text = placeholderValue ?: "", style = MaterialTheme.typography.subtitle1.verticalAlignment())
        }
        // Remembered so focus and press state survive recomposition; the field writes to it, and
        // the decoration box and BorderBox read it.
        val interactionSource = remember { MutableInteractionSource() }
        // Unfocused and disabled borders are transparent, so the inputBorder outline shows only
        // while the field has focus.
        val colors = TextFieldDefaults.textFieldColors(
            backgroundColor = MainTheme.colors.inputBackground,
            focusedIndicatorColor = MainTheme.colors.inputBorder,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        )
        // The background and BorderBox share this shape, so the fill and the outline have the same
        // corners.
        val shape = RoundedCornerShape(12.dp)
        //Modifiers
        val modifier = Modifier
            .fillMaxWidth()
            .background(color = colors.backgroundColor(enabled).value, shape = shape)
            .defaultMinSize(minWidth = 160.dp)
        //Text style
        val mergedTextStyle = MaterialTheme.typography.subtitle1.verticalAlignment().copy(color = colors.textColor(true).value)
        // An edit that is too long is dropped whole, not cut. With maxLength 150 and 148
        // characters, pasting 5 gives 153, so the callback is skipped and the old text stays.
        BasicTextField(
            value = value,
            onValueChange = { if (it.length <= maxLength) onValueChange.invoke(it) },
            modifier = modifier,
            textStyle = mergedTextStyle,
            cursorBrush = SolidColor(colors.cursorColor(isError).value),
            maxLines = maxLines,
            interactionSource = interactionSource,
            decorationBox = @Composable { innerTextField ->
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = false,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = isError,
                    placeholder = placeholder,
                    colors = colors,
                    contentPadding = PaddingValues(12.dp, 12.dp, 32.dp, 12.dp),
                    border = {
                        TextFieldDefaults.BorderBox(enabled, isError, interactionSource, colors, shape)
                    }
                )
            }
        )
        //Remaining count
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
            // Shows maxLength minus the current length, for example 150 - 40 = 110, in 10sp
            // caption type at disabled alpha.
            Text(
                text = "${maxLength - value.length}",
                modifier = Modifier.padding(end = 12.dp),
                style = MaterialTheme.typography.caption.verticalAlignment().copy(fontSize = 10.sp),
            )
        }
    }
}
