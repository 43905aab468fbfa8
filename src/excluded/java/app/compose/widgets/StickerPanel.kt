/*
 * Draws a chat input panel: an animated strip that shows one line of the given text with an
 * optional close button, above a fixed-height row with a text field, an emoji or keyboard toggle
 * and a send button. The typed draft lives in local saved state. Sending passes the draft to
 * onSendClick, clears it, and calls onSubmit when the strip is shown. isReply picks a flat
 * full-width look with a top divider line, or an inset rounded look with a border or shadow; alpha
 * fades the backgrounds and the input row.
 */
package app.compose.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.compose.buttons.PanelIconButton
import app.compose.modifiers.dropShadow
import app.compose.theme.AppTheme
import app.compose.theme.Dimens
import app.ui.chat.BottomSheetValue
import ru.dalmenix.search.R

val ItemSize = 36.dp
/**
 * Fixed height of the input row, which keeps the panel height the same whatever the field holds.
 */
val PanelHeight = 52.dp
val PanelPadding = 12.dp

@Composable
fun StickerPanel(
    stickerPanelState: BottomSheetValue,
    onSendClick: (String) -> Unit,
    onEmojiClick: () -> Unit,
    text: String?,
    onSubmit: (() -> Unit)?,
    interactionSource: MutableInteractionSource?,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester,
    alpha: Float = 1.0f,
    isReply: Boolean = false
) {
    // The draft is kept apart from the text parameter and survives recomposition and configuration
    // changes through rememberSaveable; it starts empty and is reset after each send.
    var textState by rememberSaveable { mutableStateOf("") }
    // Read here because the drawBehind lambda is not composable and cannot read theme values
    // itself.
    val dividerColor = AppTheme.colors.divider
    val panelModifier = if (isReply) {
        Modifier
            .background(AppTheme.colors.panelBackground, RectangleShape)
            // Thin line along the top edge of the panel
            .drawBehind {
                drawLine(color = dividerColor, start = Offset.Zero, end = Offset(size.width, 0f))
            }
    } else {
        // Padding comes before background, so the rounded background is drawn 16dp in from each
        // side with 12dp left free below it. Background alpha is multiplied: a theme alpha of 0.8
        // with alpha 0.5 gives 0.4.
        Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = PanelPadding)
            .background(
                AppTheme.colors.inputBackground.copy(alpha = AppTheme.colors.inputBackground.alpha * alpha),
                RoundedCornerShape(24.dp)
            )
    }
    Column(
        modifier = modifier.then(panelModifier)
    ) {
        // The strip shows whenever text is non-null, even when it is empty, with a 300 ms expand
        // and fade in each direction. orEmpty lets the row keep drawing during the exit animation
        // after text has become null.
        AnimatedVisibility(
            visible = text != null,
            enter = expandVertically(tween(300)) + fadeIn(tween(300)),
            exit = shrinkVertically(tween(300)) + fadeOut(tween(300))
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (isReply) 16.dp else 24.dp)
            ) {
                Text(
                    text = text.orEmpty(),
                    maxLines = 1,
                    modifier = Modifier.weight(1f)
                )
                // The close button appears only when onSubmit is given, and it calls the same
                // callback the send button uses.
                if (onSubmit != null) {
                    IconButton(onClick = onSubmit) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null
                        )
                    }
                }
            }
        }

        // With isReply there is no frame. In dark theme a circle border is used. Otherwise drop
        // shadows in the rounded corner shape are used, with layer alpha following alpha.
        val frameModifier = when {
            isReply -> Modifier
            isSystemInDarkTheme() -> Modifier.border(BorderStroke(0.dp, AppTheme.colors.border), CircleShape)
            else -> Modifier
                .dropShadow(RoundedCornerShape(Dimens.cornerRadius)) { this.alpha = alpha }
                .dropShadow(RoundedCornerShape(Dimens.cornerRadius)) { this.alpha = alpha }
        }

        // Modifier order matters here. clickable comes first, so the whole row including its
        // padding moves focus to the field, and it shows no ripple. The frame comes before the
        // clip, so it is drawn outside the clipped pill. graphicsLayer alpha fades the background
        // and all children together.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                // Tapping anywhere on the input row moves focus to the text field
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { focusRequester.requestFocus() }
                )
                .height(PanelHeight)
                .then(frameModifier)
                .then(if (isReply) Modifier else Modifier.clip(CircleShape))
                .graphicsLayer { this.alpha = alpha }
                .background(AppTheme.colors.panelBackground, RectangleShape)
                .padding(start = if (isReply) 16.dp else 24.dp, end = 8.dp)
        ) {
            Box(
                Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // The decorationBox only draws the bare field, with no placeholder. The row's tap
                // handler moves focus here through the shared focusRequester.
                BasicTextField(
                    value = textState,
                    onValueChange = { textState = it },
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .fillMaxWidth(),
                    textStyle = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary),
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                    interactionSource = interactionSource,
                    cursorBrush = SolidColor(AppTheme.colors.accent),
                    decorationBox = { innerTextField ->
                        innerTextField()
                    }
                )
            }

            PanelIconButton(
                iconRes = when (stickerPanelState) {
                    // The keyboard icon shows for Collapsed and Expanded, and the smile icon for
                    // any other sheet value. The click itself is left to onEmojiClick.
                    BottomSheetValue.Collapsed,
                    BottomSheetValue.Expanded -> R.drawable.ic_keyboard
                    else -> R.drawable.icn_smile
                },
                modifier = Modifier,
                tint = AppTheme.colors.iconTint,
                onClick = onEmojiClick
            )

            // The button is enabled only for a non-empty draft. The draft is not trimmed, so text
            // made only of spaces still counts.
            PanelIconButton(
                iconRes = R.drawable.ic_send,
                modifier = Modifier,
                enabled = textState.isNotEmpty(),
                tint = AppTheme.colors.accent,
                onClick = {
                    onSendClick(textState)
                    textState = ""
                    if (text != null) {
                        // onSendClick already got the draft before it was cleared. onSubmit runs
                        // only while the strip is shown, so the strip's owner can dismiss it after
                        // a send.
                        onSubmit?.invoke()
                    }
                }
            )
        }
    }
}
