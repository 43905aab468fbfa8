/*
 * Draws a chat composer bar: a header for the current compose action, an optional strip of
 * attachments headed by the first error, and a row with an optional camera button, a multi-line
 * text field with a hint, and an animated send button. A sticker toggle button is drawn over the
 * bottom-right corner of the bar; it slides and fades depending on whether the text is empty. The
 * caller owns the text through the TextFieldState and the focus through the FocusRequester, and
 * this code reads both and observes them in effects. Each change of action moves focus back to the
 * field, and the send button is enabled only while sending is enabled and every attachment is free
 * of errors and done loading.
 */
@file:JvmName("MessageInputKt")

package app.ui.chat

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
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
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
import app.stickers.ChatInputFileItem as FileAttachment
import app.stickers.ChatInputUpperPanel as ComposeActionHeader
import app.stickers.PanelState
import app.theme.applyCenteredLineHeight
import app.ui.components.PicButton as ChatIconButton
import attachments.Attachment
import ru.dalmenix.search2.core_ui.components.ListDivider as SectionDivider
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.chatTextFieldColors

/**
 * Used as the minimum height of the text area and as the height that a single text line is centred
 * in.
 */
val sendButtonSize = 52.dp

@Composable
fun MessageInput(
    contentState: TextFieldState,
    sendEnabled: Boolean = true,
    hint: String?,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onSend: () -> Unit,
    action: ComposeAction,
    onAttach: (() -> Unit)?,
    onCamera: (() -> Unit)?,
    attachments: List<Attachment>,
    onAttachmentRemove: (Attachment) -> Unit,
    onAttachmentClick: (Attachment) -> Unit,
    onEmoji: (() -> Unit)? = null,
    onSticker: (() -> Unit)? = null,
    onGift: (() -> Unit)? = null,
    inputMode: PanelState = PanelState.Hidden,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // Placeholder, text and cursor colours come from this shared palette, and the first two depend
    // on whether sending is enabled.
    val colors = chatTextFieldColors()
    val placeholderColor = colors.placeholderColor(sendEnabled).value
    val focusManager = LocalFocusManager.current

    // Runs on first composition and again each time action changes: focus is cleared and then
    // requested again, so the field gets focus back after the header content changes.
    LaunchedEffect(action) {
        focusManager.clearFocus()
        focusRequester.requestFocus()
    }

    // Restarts when the state or the callback changes; snapshotFlow emits the current text at once
    // and then on each change, and onEmoji is called for every emission when it is non-null.
    LaunchedEffect(contentState, onEmoji) {
        snapshotFlow { contentState.text.toString() }.collect { onEmoji?.invoke() }
    }

    // Sending is allowed only while no attachment is failed or still loading
    val canSend = remember(sendEnabled, attachments) {
        // An empty attachment list passes all(), so with no attachments this is just sendEnabled.
        sendEnabled && attachments.all { it.error == null && !it.isLoading }
    }

    // Bottom-centre alignment lets the sticker button below be aligned to BottomEnd on top of the
    // column's input row.
    Box(contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(if (isSystemInDarkTheme()) R.color.v3_dark500 else R.color.taborWhite)),
        ) {
            // Gets the shared interaction source, so presses here and in the text field report
            // through the same source.
            ComposeActionHeader(action, onAttach, interactionSource)

            // The whole attachment block and its trailing divider are composed only when at least
            // one attachment exists.
            attachments.takeIf { it.isNotEmpty() }?.let { files ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                ) {
                    // Only the first failed attachment's message is shown; the non-null assertion
                    // holds because this item was picked for having a non-null error.
                    attachments.firstOrNull { it.error != null }?.let { failed ->
                        Text(
                            text = failed.error!!,
                            color = Color(0xFFF26161),
                            lineHeight = 20.sp
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // All files sit in one row with 6dp gaps; the lambdas pass the tapped
                        // attachment straight to the caller's click and remove callbacks.
                        for (file in files) {
                            FileAttachment(
                                file,
                                { onAttachmentClick(it) },
                                { onAttachmentRemove(it) }
                            )
                        }
                    }
                }
                SectionDivider()
            }

            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom
            ) {
                // When present, the camera button takes the row's start, and the text padding then
                // drops its 16dp start inset.
                if (onCamera != null) {
                    Spacer(modifier = Modifier.width(4.dp))
                    ChatIconButton(
                        R.drawable.ic_camera,
                        Modifier
                            .padding(top = 2.dp)
                            .padding(bottom = 2.dp),
                        enabled = sendEnabled,
                        tint = colorResource(R.color.v3_gray500),
                        action = onCamera
                    )
                }

                // Tapping anywhere in this area, including the padding around the field, requests
                // focus for the field; indication is null, so the tap shows no ripple, and taps
                // are ignored while sending is disabled.
                Box(
                    modifier = Modifier
                        .defaultMinSize(minHeight = sendButtonSize)
                        .weight(1f)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = sendEnabled,
                            onClick = { focusRequester.requestFocus() }
                        ),
                    contentAlignment = Alignment.CenterStart
                ) {
                    val textStyle = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.15.sp,
                        lineHeight = 20.sp
                    )
                    // The 20sp line height is turned into dp with the current density, so it grows
                    // with the user's font scale.
                    val lineHeight = with(LocalDensity.current) { textStyle.lineHeight.toDp() }
                    // Centers one line inside the minimum height; taller lines are shifted down a little
                    val verticalPadding = ((sendButtonSize - lineHeight) / 2).coerceAtLeast(4.dp)
                    // Example at font scale 1: line height 20dp, padding (52 - 20) / 2 = 16dp,
                    // shift 0, so top and bottom are 16dp; at scale 1.5 the line is 30dp, padding
                    // 11dp, shift (30 - 20) * 0.2 = 2dp, giving 13dp top and 9dp bottom. The shift
                    // never exceeds the padding, so the bottom value stays at zero or above.
                    val lineShift = ((lineHeight - 20.dp) * 0.2f).coerceIn(0.dp, verticalPadding)
                    val textPadding = PaddingValues(
                        start = if (onCamera == null) 16.dp else 0.dp,
                        top = verticalPadding + lineShift,
                        end = 0.dp,
                        bottom = verticalPadding - lineShift
                    )

                    // Input is capped at 1900 characters, grows to at most six lines, and is
                    // disabled while sending is disabled.
                    BasicTextField(
                        state = contentState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(textPadding)
                            .focusRequester(focusRequester),
                        enabled = sendEnabled,
                        inputTransformation = InputTransformation.maxLength(1900),
                        textStyle = textStyle.copy(color = colors.textColor(sendEnabled).value).applyCenteredLineHeight(),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Default
                        ),
                        lineLimits = TextFieldLineLimits.MultiLine(maxHeightInLines = 6),
                        interactionSource = interactionSource,
                        cursorBrush = SolidColor(colors.cursorColor(false).value)
                    )

                    // A null or empty hint draws nothing; otherwise the hint is laid over the
                    // field with the same padding and style, so it lines up with typed text.
                    hint?.takeIf { it.isNotEmpty() }?.let { hintText ->
                        val showHint by remember(contentState) {
                            derivedStateOf { contentState.text.isEmpty() }
                        }
                        if (showHint) {
                            Text(
                                text = hintText,
                                modifier = Modifier
                                    .padding(textPadding)
                                    .padding(end = if (onSticker == null) 0.dp else 96.dp),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = textStyle.copy(color = placeholderColor).applyCenteredLineHeight()
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.width(4.dp))
                // Because && binds before ||, any attachment shows the button even while sending
                // is disabled; with no attachments it needs sending enabled and non-blank text.
                // Visibility and the enabled state (canSend) are computed separately.
                AnimatedVisibility(
                    visible = sendEnabled && contentState.text.isNotBlank() || attachments.isNotEmpty(),
                    enter = fadeIn(tween(350, easing = LinearEasing)) +
                        scaleIn(spring(dampingRatio = 0.4f, stiffness = 300f)),
                    exit = fadeOut(tween(200, easing = FastOutLinearInEasing)) +
                        scaleOut(targetScale = 0.8f)
                ) {
                    // An empty modifier is passed, so the button keeps the IconButton's own size.
                    ClickableIcon(
                        modifier = Modifier,
                        enabled = canSend,
                        action = onSend
                    )
                }
                Spacer(modifier = Modifier.width(4.dp))
            }
        }

        // With a sticker callback and empty text the button sits 56dp in from the end; otherwise
        // it moves to 24dp, and the change is animated.
        val stickerOffset by animateDpAsState(
            targetValue = -(if (onSticker != null && contentState.text.isEmpty()) 56 else 24).dp,
            label = "stickerOffset"
        )
        // Fades the sticker button out as soon as any text is typed, including whitespace, and
        // back in when the text is cleared.
        val stickerAlpha by animateFloatAsState(
            targetValue = if (contentState.text.isEmpty()) 1f else 0f,
            label = "stickerAlpha"
        )

        // The icon shows a smile while the panel is hidden and a keyboard for any other panel
        // state; the modifiers place it at the Box's bottom-end, shifted by the animated offset.
        if (onSticker != null) {
            ChatIconButton(
                when (inputMode) {
                    PanelState.Hidden -> R.drawable.icn_smile
                    else -> R.drawable.ic_keyboard
                },
                Modifier
                    .padding(top = 2.dp)
                    .padding(bottom = 2.dp)
                    .offset(x = stickerOffset)
                    .align(Alignment.BottomEnd)
                    .alpha(stickerAlpha),
                enabled = sendEnabled,
                tint = colorResource(R.color.v3_gray500),
                action = onSticker
            )
        }
    }
}

/**
 * Send icon button whose disabled state is both passed to IconButton, which blocks clicks, and
 * shown at half opacity.
 */
@Composable
fun ClickableIcon(
    modifier: Modifier,
    enabled: Boolean,
    action: () -> Unit,
) {
    IconButton(
        onClick = action,
        modifier = modifier.alpha(if (enabled) 1f else 0.5f),
        enabled = enabled
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Send,
            contentDescription = null,
            tint = Color.Gray
        )
    }
}
