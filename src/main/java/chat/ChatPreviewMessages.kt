/*
 * Draws chat bubbles for text and voice items. Both kinds go through MessageBubble, which aligns
 * the bubble by info.isOwner, colours it from LocalChatColors and puts the HH:mm time under the
 * content. The voice bubble plays nothing itself: the player state, the played position and the
 * play and pause callbacks all come from the caller.
 */
package chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chatitems.ChatItem
import chatitems.ChatItemInfo
import ru.dalmenix.search.R
import voice.VoicePlayerState

/**
 * A text message's bubble: the text with its time, on the right for the user's own message.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun ChatTextMessage(
    item: ChatItem.Text,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onDoubleClick: () -> Unit,
) {
    // The click modifier is applied to the bubble's Column, not to the full-width Box, so only the
    // bubble itself takes taps, long presses and double taps.
    MessageBubble(item.info, Modifier.combinedClickable(onClick = onClick, onLongClick = onLongClick, onDoubleClick = onDoubleClick)) {
        Text(text = item.text, fontSize = 16.sp)
    }
}

/**
 * A voice message's bubble: play or pause, how far it has played of its length, and its time.
 * [position] is the played part in milliseconds.
 */
@Composable
fun ChatVoiceMessage(
    item: ChatItem.Voice,
    state: VoicePlayerState,
    position: Int,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onSeek: (Float) -> Unit,
) {
    // duration is in seconds (it is split into minutes and seconds below), so it is scaled to
    // milliseconds to match position.
    val durationMillis = item.duration * 1000
    MessageBubble(item.info, Modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only Idle shows the play icon, and a tap then calls onPlay; any other player state
            // shows the playing icon, and a tap calls onPause.
            Image(
                painter = painterResource(if (state == VoicePlayerState.Idle) R.drawable.ic_play else R.drawable.playing_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clickable(onClick = if (state == VoicePlayerState.Idle) onPlay else onPause)
            )
            // Progress is position over length, clamped to 0..1; e.g. 15000 ms of a 60 s message
            // gives 0.25. A zero length shows an empty bar instead of dividing by zero.
            LinearProgressIndicator(
                progress = if (durationMillis > 0) (position.toFloat() / durationMillis).coerceIn(0f, 1f) else 0f,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(width = 120.dp, height = 4.dp)
            )
            // Minutes and seconds, with the seconds padded to two digits; e.g. a 75 second message
            // shows 1:15.
            Text(text = "%d:%02d".format(item.duration / 60, item.duration % 60), fontSize = 12.sp)
        }
    }
}

/**
 * The Box spans the width so that contentAlignment can push the bubble to the end for the owner's
 * messages and to the start for others.
 */
@Composable
private fun MessageBubble(info: ChatItemInfo, modifier: Modifier, content: @Composable () -> Unit) {
    val colors = LocalChatColors.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentAlignment = if (info.isOwner) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        // The 280 dp cap makes long text wrap inside the bubble; Alignment.End puts the time at
        // the bubble's right edge, under the content.
        Column(
            modifier = modifier
                .widthIn(max = 280.dp)
                .background(
                    if (info.isOwner) colors.outgoingBackgroundColor else colors.incomingBackgroundColor,
                    RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
        ) {
            content()
            // 24-hour hours and minutes; e.g. 09:05.
            Text(text = info.date.toString("HH:mm"), fontSize = 11.sp)
        }
    }
}
