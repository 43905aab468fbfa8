/*
 * Shows the pending edit or reply context in a strip above the chat input, and animates its height
 * and opacity as it expands or collapses. It expands only while the mode is not None and the input
 * reports focus. The subtitle's line count picks the expanded height. After a collapse from any
 * non-None mode finishes at zero height, onClose is called. The close button collapses the strip
 * without changing the mode.
 */
package app.stickers

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.graphics.AsyncPhoto
import app.ui.chat.ComposeAction as ChatAction
import app.ui.chat.ComposeAction.Edit
import app.ui.chat.ComposeAction.None
import app.ui.chat.ComposeAction.Reply
import app.ui.chat.ComposeAction.ReplyFeed
import app.ui.chat.ComposeAction.ReplySticker
import app.ui.chat.ComposeAction.ReplyVoice
import app.ui.components.PicButton
import resources.ColorIds
import resources.DrawableIds
import resources.StringIds

/**
 * Focus is read from source, so the caller must pass the same source its text field uses. The
 * default one created here is not attached to any focusable in this function, so it never reports
 * focus and the strip stays collapsed.
 */
@Composable
fun ChatInputUpperPanel(
    inputMode: ChatAction,
    onClose: (() -> Unit)?,
    source: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // This is true between a focus interaction and its matching unfocus emitted on source.
    val focused by source.collectIsFocusedAsState()

    // Rebuilt whenever inputMode or focus changes, so a panel closed with the button opens again
    // on the next mode or focus change. It opens only when there is a non-None mode and the input
    // is focused.
    val expanded = remember(inputMode, focused) {
        mutableStateOf(inputMode != None && focused)
    }

    // One transition drives both height and alpha, so both start together whenever expanded.value
    // flips.
    val transition = updateTransition(targetState = expanded.value, label = "boxTransition")

    // This has no remember keys, so it keeps the last measured count across mode changes. It
    // starts at 1 and is updated only by the subtitle's onTextLayout.
    val lineCount = remember { mutableIntStateOf(1) }

    // Expanding takes 200 ms and collapsing takes 300 ms. lineCount is read inside the target
    // lambda, so a change in the subtitle's line count while expanded animates the height to the
    // new target.
    val boxHeight by transition.animateDp(
        transitionSpec = {
            if (expanded.value) tween(durationMillis = 200, easing = EaseInOut)
            else tween(durationMillis = 300, easing = EaseInOut)
        }, label = "boxHeight"
    ) { expanded ->
        when {
            // Example: a reply whose text wraps to two lines gives 64 dp, and a one-line subtitle
            // gives 52 dp.
            expanded && lineCount.intValue == 2 -> 64.dp
            expanded && lineCount.intValue == 1 -> 52.dp
            else -> 0.dp
        }
    }

    // Once the panel has collapsed to zero height, report it as closed
    LaunchedEffect(boxHeight) {
        // None is skipped because in that mode the height is always 0, and reporting a close
        // there would mean nothing.
        if (boxHeight == 0.dp && inputMode != None) onClose?.invoke()
    }

    // Fades in over 300 ms when opening, but drops to invisible in 5 ms when closing, so the
    // content disappears before the 300 ms height collapse runs.
    val alpha by transition.animateFloat(
        transitionSpec = {
            if (expanded.value) tween(durationMillis = 300, easing = EaseInOut)
            else tween(durationMillis = 5, easing = EaseInOut)
        }, label = "textAlpha"
    ) { expanded ->
        if (expanded) 1f else 0f
    }

    // Falls back to empty text for None, which is shown at zero height.
    val title = when (inputMode) {
        is Edit -> stringResource(StringIds.attachment)
        is Reply -> inputMode.contact
        is ReplyFeed -> inputMode.contact
        is ReplySticker -> inputMode.contact
        is ReplyVoice -> inputMode.contact
        else -> ""
    }

    // Only Edit and Reply show text taken from the mode. The three other reply kinds show fixed
    // strings.
    val subtitle = when (inputMode) {
        is Edit -> inputMode.message
        is Reply -> inputMode.text
        is ReplyFeed -> stringResource(StringIds.reacted_image)
        is ReplySticker -> stringResource(StringIds.shared_link)
        is ReplyVoice -> stringResource(StringIds.message_encrypted)
        else -> ""
    }

    // Only Reply and ReplySticker show a thumbnail.
    val preview = when (inputMode) {
        is Reply -> inputMode.url
        is ReplySticker -> inputMode.url
        else -> null
    }

    // The top padding sits inside the animated height, so the content gets 8 dp less than
    // boxHeight: 44 dp at 52 and 56 dp at 64. The alpha applies to the whole row, including the
    // close button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 4.dp)
            .height(boxHeight)
            .padding(top = 8.dp)
            .alpha(alpha),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading marker is an attachment icon for Edit and a 2 dp vertical bar for every
        // reply kind.
        when (inputMode) {
            is Edit -> {
                Icon(
                    painter = painterResource(id = DrawableIds.ic_attachment),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colors.primary
                )
            }

            is Reply, is ReplyFeed, is ReplySticker, is ReplyVoice -> {
                Divider(
                    modifier = Modifier
                        .height(36.dp)
                        .width(2.dp),
                    color = MaterialTheme.colors.primary
                )
            }

            else -> {
                //do nothing
            }
        }

        // The thumbnail is skipped entirely, padding included, when preview is null.
        preview?.let {
            AsyncPhoto(
                preview, modifier = Modifier
                    .padding(start = 12.dp)
                    .size(32.dp)
                    .clip(RoundedCornerShape(8.dp))
            )
        }

        // weight(1f) gives the texts all the width left after the marker and thumbnail, which
        // keeps the close button at the end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    letterSpacing = 0.15.sp,
                    lineHeight = 14.sp,
                )
            )

            Spacer(modifier = Modifier.height(2.dp))

            // maxLines = 2 keeps the reported line count at 1 or 2, matching the two expanded
            // heights above.
            Text(
                text = subtitle,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    letterSpacing = 0.15.sp,
                    lineHeight = 14.sp
                ),
                maxLines = 2,
                onTextLayout = { lineCount.intValue = it.lineCount }
            )
        }

        // Only local state changes here. The height then animates to 0 and the effect above calls
        // onClose, while the mode passed in stays as it was until the caller changes it.
        PicButton(DrawableIds.ic_close, tint = colorResource(id = ColorIds.icon_tint)) {
            expanded.value = false
        }
    }
}
