/*
 * Builds two Compose text inputs that share one Material color set from getTextFieldColors:
 * TextInput, a rounded bordered box with an animated placeholder or label, an optional hint line,
 * icons, a length limit, optional autofill and optional bring-into-view, and TextInputSlim, a
 * compact underlined field. The caller owns the text and gets every accepted edit through
 * onValueChange. A click anywhere on the box goes to a FocusRequester, which focuses the inner
 * BasicTextField. The focus state read from the interaction source then drives the colors, the
 * label animation and the scrolling. The two previews show one interactive demo in dark and light
 * mode.
 */
@file:OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)

package ru.dalmenix.search2.core_ui.components

import android.content.res.Configuration
import android.os.Build
import android.view.ViewTreeObserver
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.core_ui.theme.verticalAlignment

@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewDark() = DemoPreview()

@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun PreviewLight() = DemoPreview()

/**
 * Interactive demo state for the previews: typing a "-" turns the error state on and typing a "+"
 * lowers the limit from 150 to 12. Neither flag is ever reset.
 */
@Composable
private fun DemoPreview() = MainTheme {
    var isError by remember { mutableStateOf(false) }
    var maxLength by remember { mutableStateOf(false) }
    var tst by remember { mutableStateOf("") }
    OutlinedTextArea(
        isError = isError,
        enabled = true,
        value = tst,
        maxLength = if (maxLength) 12 else 150,
        placeholderValue = "Placeholder"
    ) {
        if (it.contains("-")) isError = true
        if (it.contains("+")) maxLength = true
        tst = it
    }
}

/**
 * Stateless in its text: it shows value and passes each accepted edit to onValueChange, which must
 * feed the new text back for the field to change. When both labelValue and placeholderValue are
 * given, one text animates between the two roles; when only one is given, it fades instead.
 * autofillTypes turns on autofill support, and bringIntoViewRequester scrolls the field into view
 * when it gets focus and while it keeps focus.
 */
@Composable
fun TextInput(
    value: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    labelValue: String? = null,
    placeholderValue: String? = null,
    leadingPainter: Painter? = null,
    trailingPainter: Painter? = null,
    trailingOnClick: (() -> Unit)? = null,
    hintValue: String? = null,
    isError: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = true,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    focusRequester: FocusRequester = remember { FocusRequester() },
    autofillTypes: List<AutofillType>? = null,
    bringIntoViewRequester: BringIntoViewRequester? = null,
    onValueChange: (String) -> Unit,
) {
    // Focus is read from the shared interactionSource, so the background, the border, the label
    // animation and the layout listener below all follow the same focus state as the
    // BasicTextField.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val colors = getTextFieldColors()

    Column {
        // Set when the value came from autofill, cleared on manual input
        var wasFilled by remember { mutableStateOf(false) }

        // Order of the cases matters: autofilled text shows the yellow tint even when the field is
        // disabled or focused. For example, an enabled field that is not focused and not
        // autofilled is transparent. A focused enabled one takes the theme background. A disabled
        // one is gray.
        val backgroundColor = when {
            wasFilled -> Color.Yellow.copy(alpha = 0.15f)
            enabled && !isFocused -> Color.Transparent
            !enabled -> colorResource(R.color.v3_gray100)
            else -> colors.backgroundColor(true).value
        }

        // The caller's modifier is applied first, so padding passed in by the caller sits outside
        // the rounded background and border. The 60dp minimum height leaves room for the label row
        // above the text.
        val boxModifier: Modifier = Modifier
            .then(modifier)
            .defaultMinSize(minWidth = 160.dp, minHeight = 60.dp)
            .background(backgroundColor, RoundedCornerShape(12.dp))
            .border(1.dp, colors.indicatorColor(enabled, isError, interactionSource).value, RoundedCornerShape(12.dp))
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = { focusRequester.requestFocus() })

        Box(modifier = boxModifier) {
            val coroutineScope = rememberCoroutineScope()

            //Text style
            val defaultStyle = TextStyle(
                fontWeight = FontWeight.W400,
                fontSize = 20.sp,
                letterSpacing = 0.15.sp,
            )
            // 48dp reserves room for an icon: 16dp edge padding, plus the 24dp icon, plus an 8dp
            // gap. Without an icon only the 16dp edge padding is used.
            val contentPadding = PaddingValues(
                start = if (leadingPainter != null) 48.dp else 16.dp,
                end = if (trailingPainter != null) 48.dp else 16.dp
            )

            val currentView = LocalView.current
            val autofill = LocalAutofill.current
            val autofillTree = LocalAutofillTree.current

            // The node is rebuilt only when autofillTypes changes, and each new node is added to
            // the autofill tree as it is built. When autofillTypes is null there is no node, and
            // every autofill step below is skipped.
            val autofillNode = remember(autofillTypes) {
                if (autofillTypes != null) {
                    AutofillNode(
                        autofillTypes = autofillTypes,
                        onFill = {
                            wasFilled = true
                            onValueChange.invoke(it)
                        }
                    ).also { autofillTree += it }
                } else null
            }

            // Keyed on the node, so a node replaced by a change of autofillTypes, or one left
            // behind when the field leaves composition, is taken out of the tree by its id.
            DisposableEffect(autofillNode) {
                onDispose { autofillNode?.let { autofillTree.children.remove(it.id) } }
            }

            // Reports manual edits to the system autofill service
            val autofillValueChange: (CharSequence) -> Unit = { text ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (autofillNode != null) {
                        // AutofillManager exists only from API 26, which is why the version check
                        // comes first. The node id is reported as the virtual id, so the service
                        // ties the text to the node it filled.
                        currentView.context.getSystemService(AutofillManager::class.java)
                            ?.notifyValueChanged(currentView, autofillNode.id, AutofillValue.forText(text))
                    }
                }
            }

            // The field fills the whole box, and the 27dp top padding pushes the text below the
            // label line. The focusRequester links it to the box click and to any caller holding
            // the same requester.
            var inputModifier: Modifier = Modifier
                .matchParentSize()
                .padding(top = 27.dp)
                .padding(contentPadding)
                .focusRequester(focusRequester)

            if (autofillNode != null) {
                // The bounds in window coordinates tell the autofill service where to anchor its
                // suggestions. Gaining focus asks for autofill on this node and losing focus
                // cancels the request.
                inputModifier = inputModifier.onGloballyPositioned { coordinates ->
                    autofillNode.boundingBox = coordinates.boundsInWindow()
                }.onFocusChanged { focusState ->
                    if (focusState.isFocused) autofill?.requestAutofillForNode(autofillNode)
                    else autofill?.cancelAutofillForNode(autofillNode)
                }
            }

            if (bringIntoViewRequester != null) {
                // bringIntoView is a suspend call, so it is launched in the composition's
                // coroutine scope rather than run inside the focus callback.
                inputModifier = inputModifier.onFocusEvent { focusState ->
                    if (focusState.isFocused) coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                }
            }

            // An edit longer than maxLength is dropped as a whole, not cut short. With maxLength
            // 12, a paste that would make the text 20 characters long leaves the old value in
            // place and calls nothing.
            BasicTextField(
                value = value,
                onValueChange = {
                    if (it.length <= maxLength) {
                        // Any typed edit counts as manual input. It clears the autofill tint and
                        // is reported to the autofill service before the caller sees it.
                        wasFilled = false
                        autofillValueChange(it)
                        onValueChange.invoke(it)
                    }
                },
                modifier = inputModifier,
                textStyle = defaultStyle.copy(color = colors.textColor(enabled).value).verticalAlignment(),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(colors.cursorColor(isError).value),
            )

            // Requests bring-into-view on every global layout of the host view, such as a resize
            // when the keyboard opens. This happens only while this field has focus. The
            // listener is removed on dispose or when the view changes.
            if (bringIntoViewRequester != null) {
                val view = LocalView.current
                DisposableEffect(view) {
                    val listener = ViewTreeObserver.OnGlobalLayoutListener {
                        // isFocused is a delegated State, so each layout pass reads the current
                        // focus, not the value from when the listener was made.
                        if (isFocused) coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                    }
                    view.viewTreeObserver.addOnGlobalLayoutListener(listener)
                    onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
                }
            }

            val placeholderColor = colors.placeholderColor(enabled).value
            val labelColor = colors.labelColor(enabled, isError, interactionSource).value

            if (placeholderValue != null && labelValue != null) {
                // One text that shows the placeholder and moves up as the label when focused or filled
                val isLabel by remember(isFocused, value) { derivedStateOf { isFocused || value.isNotEmpty() } }
                // One transition drives offset, size, color and the text swap together, all over
                // the same 250ms, so they stay in step.
                val transition = updateTransition(isLabel, label = "transition_p2l")
                val animDuration = 250
                // Moving to the label form slides the text up 13dp from center and shrinks it from
                // 18sp to 13sp. It also blends the placeholder color into the label color.
                val animatedYOffset by transition.animateDp(
                    transitionSpec = { tween(animDuration) },
                    label = "transition_p2l_offset"
                ) { if (it) (-13).dp else 0.dp }
                val animatedTextSize by transition.animateFloat(
                    transitionSpec = { tween(animDuration) },
                    label = "transition_p2l_sp"
                ) { if (it) 13f else 18f }
                val animatedColor by transition.animateColor(
                    transitionSpec = { tween(animDuration) },
                    label = "transition_p2l_color"
                ) { if (it) labelColor else placeholderColor }
                // Used only to pick which string to show. The value runs 0 to 2, and the text
                // switches as soon as it reaches 1, partway through the animation, rather than at
                // its start or end.
                val animatedTracker by transition.animateInt(
                    transitionSpec = { tween(animDuration) },
                    label = "transition_p2l_int"
                ) { if (it) 2 else 0 }

                // The text is centered vertically and moved with graphicsLayer, so the animation
                // changes only drawing and not the Box layout. Its size comes from fontSize
                // because the style's own size is left unspecified.
                Text(
                    text = if (animatedTracker >= 1) labelValue else placeholderValue,
                    modifier = Modifier
                        .padding(contentPadding)
                        .align(Alignment.CenterStart)
                        .graphicsLayer { translationY = animatedYOffset.toPx() },
                    color = animatedColor,
                    fontSize = animatedTextSize.sp,
                    maxLines = 1,
                    style = defaultStyle.copy(fontSize = TextUnit.Unspecified).verticalAlignment(),
                )
            } else if (placeholderValue != null) {
                // The placeholder leaves composition at once when text is entered. The fade below
                // only covers focus changes while the field is empty.
                placeholderValue.takeIf { it.isNotEmpty() && value.isEmpty() }?.let {
                    // Hidden on focus: alpha animates to 0 over 250ms when the field is focused
                    // and back to 1 when it loses focus.
                    val isVisible by remember(isFocused) { derivedStateOf { !isFocused } }
                    val textAlpha by animateFloatAsState(
                        if (isVisible) 1f else 0f,
                        animationSpec = tween(250),
                        label = "textAlphaAnimate"
                    )
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(contentPadding)
                            .align(Alignment.CenterStart)
                            .graphicsLayer { alpha = textAlpha },
                        style = defaultStyle.copy(color = placeholderColor, fontSize = 18.sp).verticalAlignment(),
                    )
                }
            } else if (labelValue != null) {
                // Inside this let, value names the label text, which takeIf has already made
                // non-empty. The field's own value is not used here.
                labelValue.takeIf { it.isNotEmpty() }?.let { value ->
                    val isVisible by remember(value, isFocused) { derivedStateOf { value.isNotEmpty() || isFocused } }
                    val textAlpha by animateFloatAsState(
                        if (isVisible) 1f else 0f,
                        animationSpec = tween(250),
                        label = "textAlphaAnimate"
                    )
                    // The label sits 10dp from the top of the box, above the text line that starts
                    // at 27dp, and uses the label color, which turns to the error color when
                    // isError is set.
                    Text(
                        text = value,
                        modifier = Modifier
                            .padding(contentPadding)
                            .padding(top = 10.dp)
                            .graphicsLayer { alpha = textAlpha },
                        style = defaultStyle.copy(color = labelColor, fontSize = 13.sp).verticalAlignment(),
                    )
                }
            }

            if (leadingPainter != null) {
                // The icon sits 16dp in from the start edge, inside the 48dp start padding
                // reserved for it.
                Box(modifier = Modifier.padding(start = 16.dp).align(Alignment.CenterStart)) {
                    Icon(
                        painter = leadingPainter,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = MainTheme.colors.iconSecondary
                    )
                }
            }

            if (trailingPainter != null) {
                Box(modifier = Modifier.padding(end = 16.dp).align(Alignment.CenterEnd)) {
                    val icon: @Composable () -> Unit = {
                        Icon(
                            painter = trailingPainter,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = MainTheme.colors.iconSecondary
                        )
                    }
                    // Without a click handler the icon is drawn as it is. With one, it is wrapped
                    // in an IconButton, whose touch target is larger than the icon.
                    if (trailingOnClick == null) {
                        icon()
                    } else {
                        // The Material IconButton is 48dp with the 24dp icon centered, so the icon
                        // sits 12dp further in than a plain icon. Shifting it 12dp toward the end
                        // puts it in the same place as the non-clickable icon.
                        IconButton(onClick = trailingOnClick, modifier = Modifier.offset(x = 12.dp), content = icon)
                    }
                }
            }
        }
        // The hint uses the label color, so it turns to the error color together with the border
        // when isError is set.
        if (hintValue != null) Text(hintValue, style = MaterialTheme.typography.body2.copy(fontSize = 13.sp), color = colors.labelColor(enabled, isError, interactionSource).value)
    }
}

/**
 * A compact, single-line form: no background box, a 1dp underline, and no length limit, autofill
 * or bring-into-view. Edits go straight to onValueChange.
 */
@Composable
fun TextInputSlim(
    value: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    placeholderValue: String? = null,
    leadingPainter: Painter? = null,
    trailingPainter: Painter? = null,
    trailingOnClick: (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    onValueChange: (String) -> Unit,
) {
    val isFocused by interactionSource.collectIsFocusedAsState()
    val colors = getTextFieldColors()
    val placeholderColor = colors.placeholderColor(enabled).value

    Column {
        // Owned by this field alone, so only a click on the box can move focus here. Callers
        // cannot pass in their own requester.
        val focusRequester = remember { FocusRequester() }
        Box(
            modifier = Modifier
                .then(modifier)
                .defaultMinSize(minWidth = 160.dp, minHeight = 34.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClick = { focusRequester.requestFocus() }
                )
        ) {
            //Text style
            val defaultStyle = TextStyle(fontWeight = FontWeight.W400, fontSize = 16.sp, letterSpacing = 0.15.sp)
            // The leading icon gets no padding of its own, so 26dp is the 24dp icon plus a 2dp
            // gap. The trailing side keeps 48dp for its icon and its 6dp end padding.
            val contentPadding = PaddingValues(
                start = if (leadingPainter != null) 26.dp else 8.dp,
                end = if (trailingPainter != null) 48.dp else 8.dp
            )
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = with(TextFieldDefaults) {
                    // indicatorLine draws the Material underline, 1dp both when focused and when
                    // not. Its color follows the enabled, error and focus state in colors.
                    Modifier
                        .matchParentSize()
                        .indicatorLine(enabled, isError, interactionSource, colors, 1.dp, 1.dp)
                }
                    .padding(top = 7.dp, bottom = 8.dp)
                    .padding(contentPadding)
                    .focusRequester(focusRequester),
                textStyle = defaultStyle.copy(color = colors.textColor(enabled).value).verticalAlignment(),
                singleLine = true,
                maxLines = 1,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(colors.cursorColor(isError).value),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
            )
            // Same rule as TextInput: the placeholder is composed only while the text is empty,
            // and it fades out on focus. It uses the field's own paddings so the two texts line
            // up.
            placeholderValue?.takeIf { it.isNotEmpty() && value.isEmpty() }?.let {
                val isVisible by remember(isFocused) { derivedStateOf { !isFocused } }
                val textAlpha by animateFloatAsState(
                    if (isVisible) 1f else 0f,
                    animationSpec = tween(250),
                    label = "textAlphaAnimate"
                )
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(top = 7.dp, bottom = 8.dp)
                        .padding(contentPadding)
                        .graphicsLayer { alpha = textAlpha },
                    style = defaultStyle.copy(color = placeholderColor).verticalAlignment(),
                )
            }
            if (leadingPainter != null) {
                Box(
                    modifier = Modifier.size(24.dp).align(Alignment.CenterStart),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = leadingPainter,
                        contentDescription = null,
                        tint = MainTheme.colors.secondaryText
                    )
                }
            }
            if (trailingPainter != null) {
                Box(modifier = Modifier.padding(end = 6.dp).align(Alignment.CenterEnd)) {
                    Icon(
                        painter = trailingPainter,
                        contentDescription = null,
                        tint = MainTheme.colors.mutedText,
                        modifier = Modifier
                            .size(24.dp)
                            .let {
                                // The click goes only on the icon itself, with no ripple. It
                                // reuses the field's interactionSource and is disabled together
                                // with the field.
                                if (trailingOnClick != null) it.clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    enabled = enabled,
                                    onClick = trailingOnClick
                                ) else it
                            }
                    )
                }
            }
        }
    }
}

/**
 * Builds the shared Material color set. The dark choice follows the system setting, not the app
 * theme, so the background and the unfocused underline switch with it. Focused and unfocused
 * labels use the same gray, so only the error state or the disabled state changes the label color.
 * Disabled fields get a transparent indicator, which hides the TextInput border and the
 * TextInputSlim underline.
 */
@Composable
private fun getTextFieldColors(): TextFieldColors {
    val isDarkTheme = isSystemInDarkTheme()
    return TextFieldDefaults.textFieldColors(
        textColor = MaterialTheme.colors.onSurface,
        disabledTextColor = colorResource(R.color.v3_gray500),
        backgroundColor = Color(if (isDarkTheme) 0xFF1E1E22 else 0xFFF9F9F9),
        cursorColor = MaterialTheme.colors.primary,
        errorCursorColor = MaterialTheme.colors.error,
        focusedIndicatorColor = MaterialTheme.colors.primary,
        unfocusedIndicatorColor = colorResource(if (isDarkTheme) R.color.v3_gray700 else R.color.v3_gray300),
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = MaterialTheme.colors.error,
        focusedLabelColor = colorResource(R.color.v3_gray400),
        unfocusedLabelColor = colorResource(R.color.v3_gray400),
        disabledLabelColor = colorResource(R.color.v3_gray500),
        errorLabelColor = MaterialTheme.colors.error,
        placeholderColor = colorResource(if (isDarkTheme) R.color.v3_gray700 else R.color.v3_gray400),
        disabledPlaceholderColor = colorResource(R.color.v3_gray500),
    )
}
