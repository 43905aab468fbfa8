/*
 * Draws a single-line text field with an underline, a fading hint, an optional leading icon and an
 * optional trailing icon that can be clicked. Everything is stacked in one Box: the field fills
 * the width, the hint is overlaid with the same padding so it lines up with the typed text, and
 * the icons are aligned to the start and end. Content padding reserves room for whichever icons
 * are present. One interaction source is shared by the Box click, the field, its indicator line
 * and the trailing icon click. The focus flag from rememberFocusedState drives the hint fade.
 */
package app.cityinput

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.calling.LocalAppColors
import app.ui.calling.themed
import ru.dalmenix.search2.repositories.appTextFieldColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DecorationBox2(
    value: String,
    modifier: Modifier,
    enabled: Boolean = true,
    label: String?,
    leadingIcon: Painter?,
    trailingIcon: Painter?,
    onClick: (() -> Unit)?,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    onValueChange: (String) -> Unit,
) {
    val focused = rememberFocusedState(interactionSource).value
    val colors = appTextFieldColors()
    val placeholderColor = colors.placeholderColor(enabled).value
    Column {
        // Remembered so the same requester is attached to the field below; the Box click handler
        // relies on that attachment to move focus into the field.
        val focusRequester = remember { FocusRequester() }
        // Min intrinsic height makes the Box as tall as the field, so the icons aligned
        // CenterStart and CenterEnd are centered against it. A tap anywhere in the Box focuses the
        // field, with no ripple.
        Box(
            modifier = modifier
                .height(IntrinsicSize.Min)
                .widthIn(min = 160.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClick = remember { { focusRequester.requestFocus() } },
                ),
        ) {
            val textStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.15.sp)
            // Leaves room for the leading and trailing icons drawn over the field.
            val contentPadding = PaddingValues(
                start = if (leadingIcon != null) 26.dp else 8.dp,
                end = if (trailingIcon != null) 48.dp else 8.dp,
            )
            // indicatorLine is a member extension of TextFieldDefaults, so it needs this scope. It
            // comes before the paddings, so the 1 dp underline spans the full width rather than
            // the padded text area.
            val fieldModifier = with(TextFieldDefaults) {
                Modifier
                    .fillMaxWidth()
                    .indicatorLine(
                        enabled = enabled,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = colors,
                        focusedIndicatorLineThickness = 1.dp,
                        unfocusedIndicatorLineThickness = 1.dp,
                    )
            }
                .padding(top = 7.dp, bottom = 8.dp)
                .padding(contentPadding)
                .focusRequester(focusRequester)
            // Fixed to one line, so the Box height follows a single text line plus the 7 dp and 8
            // dp paddings.
            androidx.compose.foundation.text.BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = fieldModifier,
                enabled = enabled,
                textStyle = textStyle.copy(color = colors.textColor(enabled).value).themed(),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                maxLines = 1,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(colors.cursorColor(false).value),
            )
            // The hint is shown only while the field is empty.
            val hint = if (label != null && label.isNotEmpty() && value.isEmpty()) label else null
            if (hint != null) {
                // Re-created whenever focus changes, so it simply tracks the inverse of focus.
                val hintVisible by remember(focused) { derivedStateOf { !focused } }
                // Fades the hint out over 250 ms when the field gains focus and back in when it
                // loses focus. Because the hint is dropped as soon as the value is non-empty,
                // typing removes it without a fade.
                val hintAlpha = animateFloatAsState(
                    targetValue = if (hintVisible) 1f else 0f,
                    animationSpec = tween(durationMillis = 250),
                    label = "textAlphaAnimate",
                )
                val hintStyle = textStyle.copy(color = placeholderColor).themed()
                // Uses the same two paddings as the field, so the hint starts where typed text
                // would start. The alpha is read inside graphicsLayer, so each animation frame
                // only redraws the layer.
                Text(
                    text = hint,
                    modifier = Modifier
                        .padding(top = 7.dp, bottom = 8.dp)
                        .padding(contentPadding)
                        .graphicsLayer { alpha = hintAlpha.value },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = hintStyle,
                )
            }
            // The 24 dp icon sits at the start; the 26 dp start padding leaves a 2 dp gap before
            // the text.
            if (leadingIcon != null) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterStart),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(painter = leadingIcon, contentDescription = null, tint = LocalAppColors.current.iconPrimary)
                }
            }
            // The 6 dp end padding plus the 24 dp icon take 30 dp of the 48 dp end padding
            // reserved in the content padding.
            if (trailingIcon != null) {
                Box(
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .align(Alignment.CenterEnd),
                ) {
                    val tint = LocalAppColors.current.iconSecondary
                    var iconModifier: Modifier = Modifier.size(24.dp)
                    // The icon is clickable only when onClick is given, and only while the field
                    // is enabled.
                    if (onClick != null) {
                        iconModifier = iconModifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = enabled,
                            onClick = onClick,
                        )
                    }
                    Icon(painter = trailingIcon, contentDescription = null, modifier = iconModifier, tint = tint)
                }
            }
        }
    }
}
