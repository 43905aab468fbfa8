/*
 * A multi-line text field in the filled style, underlined by an indicator line, with an optional
 * rounded background and a count of remaining characters in its top-right corner. The modifier is
 * built up in steps. The indicator line is always added; the background, the focus requester and
 * focus-driven scrolling are added only when their parameters ask for them; a minimum width comes
 * last. The caller may pass its own interaction source to share focus and press state, and the
 * indicator line, the field and the decoration box all use that same instance. As in
 * OutlinedTextArea, an edit longer than maxLength is never passed on.
 */
@file:OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)

package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import app.theme.AppTheme

@Composable
fun TextArea(
    value: String,
    maxLength: Int = 500,
    maxLines: Int = 3,
    minLines: Int = 1,
    enabled: Boolean = true,
    isError: Boolean = false,
    hasBackground: Boolean = false,
    placeholderValue: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    focusRequester: FocusRequester? = null,
    bringIntoViewRequester: BringIntoViewRequester? = null,
    onValueChange: (String) -> Unit,
) {
    // TopEnd pins the counter to the top-right corner; the decoration's end padding of 30 or 32dp
    // keeps text from running under it.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopEnd
    ) {
        val placeholder: @Composable () -> Unit = { Text(text = placeholderValue ?: "") }
        // bringIntoView suspends, but the focus callback is not a coroutine, so it launches in
        // this scope. The scope is tied to this composition, so a pending request is cancelled
        // when the field leaves it.
        val coroutineScope = rememberCoroutineScope()
        // The background is transparent unless hasBackground is set, in which case fieldBackground
        // is used.
        val colors = TextFieldDefaults.textFieldColors(backgroundColor = if (hasBackground) AppTheme.colors.fieldBackground else Color.Transparent)

        // indicatorLine is an extension defined inside TextFieldDefaults, hence the with. It draws
        // the bottom line and takes its colour from focus and error state through
        // interactionSource and colors.
        var baseModifier: Modifier = with(TextFieldDefaults) {
            Modifier
                .fillMaxWidth()
                .indicatorLine(enabled = enabled, isError = isError, interactionSource = interactionSource, colors = colors)
        }

        // Only the top corners are rounded, so the underline runs along a square bottom edge.
        // Because the background comes after indicatorLine in the chain, it is drawn beneath the
        // line.
        if (hasBackground) baseModifier = baseModifier.background(
            shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp),
            color = colors.backgroundColor(enabled).value
        )
        // Lets the caller move focus here by calling requestFocus on the requester it passed.
        if (focusRequester != null) baseModifier = baseModifier.focusRequester(focusRequester)

        // Each focus event that reports isFocused launches bringIntoView on the caller's
        // requester, so the focused field can be scrolled into sight.
        if (bringIntoViewRequester != null) baseModifier = baseModifier.onFocusEvent {
            if (it.isFocused) coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
        }
        // Added after the optional modifiers; it gives a default minimum width of 160dp when the
        // parent sets no minimum.
        baseModifier = baseModifier.defaultMinSize(minWidth = 160.dp)

        //Text style
        val mergedTextStyle = MaterialTheme.typography.subtitle1.copy(color = colors.textColor(true).value)
        // minLines keeps at least that many lines of height even when the field is empty, and
        // maxLines caps the visible lines. Edits over maxLength are dropped whole, as in
        // OutlinedTextArea.
        BasicTextField(
            value = value,
            onValueChange = { if (it.length <= maxLength) onValueChange.invoke(it) },
            modifier = baseModifier,
            textStyle = mergedTextStyle,
            maxLines = maxLines,
            minLines = minLines,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.cursorColor(isError).value),
            decorationBox = @Composable { innerTextField ->
                TextFieldDefaults.TextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = false,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = isError,
                    placeholder = placeholder,
                    colors = colors,
                    contentPadding = if (hasBackground) PaddingValues(12.dp, 10.dp, 30.dp, 10.dp) else PaddingValues(0.dp, 6.dp, 32.dp, 6.dp),
                )
            }
        )
        //Remaining count
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            // Shows maxLength minus the length, which is 500 on an empty field with the defaults;
            // the offsets follow the padding of the chosen background mode.
            Text(
                text = "${maxLength - value.length}",
                modifier = if (hasBackground) Modifier.padding(top = 14.dp, end = 10.dp) else Modifier.padding(top = 12.dp),
                style = MaterialTheme.typography.caption,
            )
        }
    }
}
