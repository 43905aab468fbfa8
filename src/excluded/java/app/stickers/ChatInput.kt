/*
 * Renders a chat message composer: an optional upper action panel, a strip of attachment cards
 * with the first attachment error, and a row holding an optional close button, a multi-line text
 * field with a placeholder and an animated send button. The text lives in the caller's
 * TextFieldState; a coroutine keyed on that state trims and reports edits, while a separate effect
 * moves focus to the field whenever the action is not Idle. The attachment list gates the send and
 * panel buttons, which are enabled only when no item has an error or is loading. When onClear is
 * given, a panel toggle is overlaid at the bottom end of the whole box and slides and fades as the
 * text becomes empty or not. The caller supplies the state, callbacks, focus requester and
 * interaction source; the upper panel, the tap area and the text field all share that interaction
 * source.
 */
package app.stickers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.base.AttachState
import app.ui.components.PicButton
import app.ui.components.getTextFieldColors
import app.ui.components.listDivider

import kotlinx.coroutines.flow.collectLatest

import resources.ColorIds
import resources.DrawableIds

import ui.applyCenteredLineHeight

@Composable
fun ChatInput(
    value: TextFieldState,
    isEnabled: Boolean = true,
    placeholder: String? = null,
    isError: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onSend: () -> Unit,
    action: ChatAction = ChatAction.Idle,
    onActionClick: (() -> Unit)? = null,
    onActionClose: (() -> Unit)? = null,
    fileItems: List<AttachState> = emptyList(),
    onFirstActionDispose: ((AttachState) -> Unit)? = null,
    onSecondActionDispose: ((AttachState) -> Unit)? = null,
    onTextChanged: (() -> Unit)? = null,
    onClear: (() -> Unit)? = null,
    onExtraAction: (() -> Unit)? = null,
    panelState: PanelState = PanelState.Hidden,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // Shared base style for the field and the placeholder. Both add their own color and then
    // applyCenteredLineHeight, so the placeholder sits exactly where typed text will appear.
    val textStyle = TextStyle(
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.W400,
        letterSpacing = 0.15.sp,
    )
    // Text and placeholder colors follow isEnabled, while the cursor color follows isError.
    val colors = getTextFieldColors()
    val textColor by colors.textColor(isEnabled)
    val placeholderColor by colors.placeholderColor(isEnabled)
    val cursorColor by colors.cursorColor(isError)
    val focusManager = LocalFocusManager.current

    // Re-runs each time action changes. For any non-Idle action it clears the current focus first
    // and only then requests focus for this field.
    LaunchedEffect(action) {
        if (action !is ChatAction.Idle) {
            focusManager.clearFocus()
            focusRequester.requestFocus()
        }
    }

    // The collector below is started once per TextFieldState, so it reads the latest callback
    // through this holder rather than the one captured at launch.
    val currentOnTextChanged by rememberUpdatedState(onTextChanged)
    // Cuts overly long input; otherwise reports the change once the text is longer than two chars
    LaunchedEffect(value) {
        // collectLatest cancels handling of an older value when a newer one arrives. Example:
        // pasting 2000 characters trims the text to 1900, and that edit emits again; 1900 is more
        // than 2, so the callback fires for the trimmed text. Deleting down to two or fewer
        // characters fires nothing.
        snapshotFlow { value.text }.collectLatest {
            if (it.length > 1900) {
                value.edit {
                    replace(0, length, it.take(1900))
                }
            } else if (it.length > 2) {
                currentOnTextChanged?.invoke()
            }
        }
    }

    // The dark-theme background resource is chosen when the system is in dark mode, and the light
    // one otherwise.
    val containerColor = run {
        colorResource(if (isSystemInDarkTheme()) ColorIds.chatInputBackgroundDark else ColorIds.chatInputBackground)
    }
    // Recomputed only when the fileItems key changes. An empty list yields true, so sending is not
    // blocked when there are no attachments.
    val isCommandEnabled = remember(fileItems) {
        fileItems.all { it.error == null && !it.isLoading() }
    }

    // BottomCenter alignment lets the overlaid panel button below line up with the bottom edge of
    // the input row.
    Box(contentAlignment = Alignment.BottomCenter) {
        Column(modifier = Modifier.fillMaxWidth().background(containerColor)) {
            ChatInputUpperPanel(
                action = action,
                onActionClick = onActionClick,
                interactionSource = interactionSource,
            )
            // The attachment block and its divider appear only while at least one file is
            // attached.
            if (fileItems.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                ) {
                    // Only the first item with an error is shown. checkNotNull re-reads the same
                    // error property that find just checked.
                    val error = fileItems.find { it.error != null }
                    error?.let {
                        Text(
                            color = Color(0xFFF26161),
                            text = checkNotNull(it.error),
                            lineHeight = 20.sp,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // Each card gets wrapper lambdas remembered per callback instance. The
                        // wrappers turn the optional callbacks into non-null ones that do nothing
                        // when the callback is null. Their parameter shadows the loop variable and
                        // receives the item passed back by the card.
                        for (item in fileItems) {
                            ChatInputFileItem(
                                item = item,
                                onSecondActionDispose = remember(onSecondActionDispose) {
                                    { item ->
                                        onSecondActionDispose?.invoke(item)
                                    }
                                },
                                onFirstActionDispose = remember(onFirstActionDispose) {
                                    { item ->
                                        onFirstActionDispose?.invoke(item)
                                    }
                                }
                            )
                        }
                    }
                }
                listDivider()
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom,
            ) {
                // The close button and its leading spacer exist only when onActionClose is given.
                // In that case the text field's start padding below drops to 0.
                onActionClose?.let {
                    Spacer(modifier = Modifier.width(4.dp))
                    PicButton(
                        enabled = isEnabled,
                        resId = DrawableIds.icActionClose,
                        onClick = it,
                        tint = colorResource(ColorIds.chatInputIcon),
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .padding(bottom = 2.dp)
                    )
                }
                // weight(1f) gives this box all width left after the buttons, with a 52dp minimum
                // height. Tapping anywhere in it, including the padding, focuses the field without
                // a ripple.
                Box(
                    contentAlignment = Alignment.CenterStart,
                    modifier = Modifier
                        .defaultMinSize(minHeight = minHeight)
                        .weight(1f)
                        .clickable(
                            enabled = isEnabled,
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                focusRequester.requestFocus()
                            },
                        ),
                ) {
                    val paddingValues = PaddingValues(
                        start = if (onActionClose == null) 16.dp else 0.dp,
                        top = 16.dp,
                        end = 0.dp,
                        bottom = 16.dp,
                    )
                    // Its height grows from one to six lines as the text wraps. Keyboard actions
                    // use the default IME action, so sending happens only through the send button.
                    BasicTextField(
                        state = value,
                        textStyle = textStyle
                            .copy(color = textColor)
                            .applyCenteredLineHeight(),
                        cursorBrush = SolidColor(cursorColor),
                        interactionSource = interactionSource,
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences,
                            autoCorrectEnabled = true,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Default,
                        ),
                        lineLimits = TextFieldLineLimits.MultiLine(
                            minHeightInLines = 1,
                            maxHeightInLines = 6,
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(paddingValues)
                            .focusRequester(focusRequester),
                    )
                    // The placeholder is drawn over the field in the same box with the same
                    // padding. derivedStateOf, keyed on the state, changes only when emptiness
                    // flips, not on every keystroke.
                    if (!placeholder.isNullOrEmpty()) {
                        val isPlaceholderVisible = remember(value) {
                            derivedStateOf { isStateEmpty(value) }
                        }
                        if (isFlagTrue(isPlaceholderVisible)) {
                            val style = textStyle
                                .copy(color = placeholderColor)
                                .applyCenteredLineHeight()
                            Text(
                                text = placeholder,
                                modifier = Modifier.padding(paddingValues),
                                style = style,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.width(4.dp))
                // Because && binds before ||, the button shows when the field is enabled with
                // non-blank text, or whenever files are attached even if disabled. Example:
                // enabled with only spaces and no files keeps it hidden.
                AnimatedVisibility(
                    visible = isEnabled && !value.text.isBlank() || fileItems.isNotEmpty(),
                    enter = fadeIn(
                        animationSpec = tween(durationMillis = 350, easing = LinearEasing)
                    ) + scaleIn(
                        animationSpec = spring(dampingRatio = 0.4f, stiffness = 300f)
                    ),
                    exit = fadeOut(
                        animationSpec = tween(durationMillis = 200, easing = FastOutLinearInEasing)
                    ) + scaleOut(targetScale = 0.8f)
                ) {
                    // Whether it can be pressed depends on the attachment state, not on isEnabled.
                    // The icon switches to the active variant while the action is Active.
                    PicButton(
                        enabled = isCommandEnabled,
                        resId = if (action is ChatAction.Active) DrawableIds.icSendActive else DrawableIds.icSend,
                        onClick = { onSend() },
                        tint = Color.Unspecified,
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .padding(bottom = 2.dp)
                    )
                }
                Spacer(modifier = Modifier.width(4.dp))
            }
        }
        // The offset is negative, which moves the button left from the bottom end. With onClear
        // present and empty text it sits 56dp in; once text is typed it slides to 24dp while
        // fading out.
        val rightClearOffset by animateDpAsState(
            targetValue = -(if (onClear != null && value.text.isEmpty()) 56 else 24).dp
        )
        // The alpha animates to 1 for empty text and to 0 otherwise.
        val applyingAlpha by animateFloatAsState(if (value.text.isEmpty()) 1.0f else 0.0f)
        // The icon reflects panelState, and Opened and Closing share the close icon. A click
        // always invokes onClear.
        onClear?.let {
            PicButton(
                enabled = isCommandEnabled,
                resId = when (panelState) {
                    PanelState.Hidden -> DrawableIds.icPanelOpen
                    PanelState.Opened -> DrawableIds.icPanelClose
                    PanelState.Closing -> DrawableIds.icPanelClose
                },
                onClick = { it() },
                tint = colorResource(ColorIds.chatInputIcon),
                modifier = Modifier
                    .padding(top = 2.dp)
                    .padding(bottom = 2.dp)
                    .offset(x = rightClearOffset)
                    .align(Alignment.BottomEnd)
                    .alpha(applyingAlpha),
            )
        }
    }
}

/**
 * Minimum height of the tappable text area, so a single line still yields a 52dp row.
 */
private val minHeight = 52.dp

private fun isStateEmpty(state: TextFieldState) = state.text.isEmpty()

/**
 * Reading value here, inside composition, subscribes the caller to changes of the derived state.
 */
private fun isFlagTrue(state: State<Boolean>) = state.value
