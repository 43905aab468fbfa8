/*
 * Draws a multi-line text field, optionally filled, with a bottom indicator line and a character
 * counter pinned to its bottom-end corner. Every edit passes through MaxLengthFilter, so the
 * caller's onValueChange only gets values within maxLength, and the field only changes when the
 * caller passes the accepted text back as value. The field's modifier chain is built step by step.
 * TextFieldDecorationContent then lays out the placeholder and padding inside the decorationBox of
 * BasicTextField. One colors object drives the background, indicator, text and cursor.
 */
package app.cityinput

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import theme.LocalAppTypography

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OutlinedTextInput(
    value: String,
    maxLength: Int = 500,
    maxLines: Int = 3,
    minLines: Int = 1,
    enabled: Boolean = true,
    filled: Boolean = false,
    label: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    focusRequester: FocusRequester? = null,
    onValueChange: (String) -> Unit
) {
    // A Box rather than a Column, so the counter overlaps the field's bottom-end corner instead of
    // sitting below it.
    Box(modifier = Modifier.fillMaxWidth()) {
        // Shows the label only, and the decoration box displays it while value is empty. A null
        // label leaves an empty field blank.
        val placeholder: @Composable () -> Unit = {
            if (label != null) {
                Text(label)
            }
        }
        val coroutineScope = rememberCoroutineScope()
        // Only the background differs between modes: inputBackground when filled, transparent
        // otherwise. All other colours keep the TextFieldDefaults values.
        val colors = TextFieldDefaults.textFieldColors(
            backgroundColor = if (filled) LocalAppColors.current.inputBackground else Color.Transparent
        )

        // indicatorLine draws the bottom line using the focus state from interactionSource. The
        // error flag is fixed to false.
        var fieldModifier = with(TextFieldDefaults) {
            Modifier
                .fillMaxWidth()
                .indicatorLine(enabled, false, interactionSource, colors)
        }
        // The background colour is read with enabled fixed to true, so a disabled filled field
        // keeps the same fill.
        if (filled) {
            // Filled background with rounded top corners only
            fieldModifier = fieldModifier.background(
                colors.backgroundColor(enabled = true).value,
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
            )
        }
        // Attached only when supplied, so callers can move focus into the field from code.
        if (focusRequester != null) {
            fieldModifier = fieldModifier.focusRequester(focusRequester)
        }

        // heightIn keeps the field at least 160dp tall whatever minLines says. The filter is
        // rebuilt only when maxLength or the onValueChange instance changes.
        BasicTextField(
            value = value,
            onValueChange = remember(maxLength, onValueChange) { MaxLengthFilter(maxLength, onValueChange) },
            modifier = fieldModifier.heightIn(min = 160.dp),
            enabled = enabled,
            textStyle = LocalAppTypography.current.inputText
                .copy(color = colors.textColor(enabled = enabled).value),
            singleLine = false,
            maxLines = maxLines,
            minLines = minLines,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.cursorColor(isError = false).value),
            decorationBox = { innerTextField ->
                TextFieldDecorationContent(
                    filled = filled,
                    value = value,
                    enabled = enabled,
                    colors = colors,
                    innerTextField = innerTextField,
                    interactionSource = interactionSource,
                    placeholder = placeholder
                )
            }
        )
        // Character counter
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            // Reads current length over the limit. For example, a 37-character value with the
            // default limit shows 37/500. value.length counts UTF-16 code units, not visible
            // characters.
            Text(
                text = "${value.length}/$maxLength",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = if (filled) 12.dp else 0.dp)
            )
        }
    }
}
