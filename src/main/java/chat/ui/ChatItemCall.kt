/*
 * Draws one call event in the chat list. It is a full-width row, pushed right for the user's own
 * messages and left for others. The row holds an optional error marker and then a bubble with a
 * call icon, a status label, a duration line and a timestamp. Colours and text styles come from
 * LocalChatStyles. The label comes from getCallTextRes, which uses direction, call type and
 * duration.
 */
package chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.stickers.ChatBubble
import app.stickers.ChatBubbleTimestamp
import chat.action.ChatMessage.CallMessage
import resources.ResourceIds
import resources.StringIds
import ru.dalmenix.search2.data.MessageData
import chat.ui.atoms.ErrorIndicator

@Composable
fun ChatItemCall(
    data: CallMessage
) {
    val styles = LocalChatStyles.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp),
        horizontalArrangement =
        if (data.common.isOwner) Arrangement.End
        else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The marker comes before the bubble, so it sits on the bubble's left side in both
        // alignments, with 12.dp between them.
        if (data.common.hasError) {
            ErrorIndicator()
            Spacer(modifier = Modifier.width(12.dp))
        }
        ChatBubble(
            color =
            if (data.common.isOwner) styles.messageUserBackgroundColor
            else styles.messageIncomingBackgroundColor
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon uses duration > 0, while the label and duration text test == 0. A
                // negative duration therefore shows the not-connected icon but gets a formatted
                // duration and an ended label.
                Image(
                    painter = painterResource(
                        if (data.duration > 0) ResourceIds.icCallConnected
                        else ResourceIds.icCallNotConnected
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(44.dp)
                )
                Column(
                    modifier = Modifier
                        .widthIn(min = 120.dp)
                        .padding(start = 12.dp, top = 1.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This is null for Permission events, so such a bubble shows no status line,
                    // only the duration text.
                    val callTextRes = getCallTextRes(data)
                    if (callTextRes != null) {
                        Text(
                            text = stringResource(callTextRes),
                            style = styles.messageTextStyle
                        )
                    }
                    // The duration Text is still composed when the duration is 0, just with an
                    // empty string, and keeps its 4.dp top padding.
                    val duration = if (data.duration == 0) "" else formatDuration(data.duration)
                    Text(
                        text = duration,
                        modifier = Modifier.padding(top = 4.dp),
                        style = styles.messageLabelStyle
                    )
                }
            }
            // The timestamp uses the two-dimensional align on the bubble's content scope, which
            // pins it to the bubble's bottom-end corner.
            ChatBubbleTimestamp(
                data.common.createdAt,
                null,
                null,
                Modifier
                    .padding(horizontal = 12.dp, vertical = 6.dp)
                    .align(Alignment.BottomEnd),
                styles.messageTimeStyle
            )
        }
    }
}

/**
 * Maps a call to a string resource, or null for no label. For example, an own Leave with duration
 * 0 gives callOutgoingCancelled and a nonzero one gives callOutgoingEnded. An incoming Leave with
 * duration 0 gives callIncomingMissed.
 */
private fun getCallTextRes(data: CallMessage): Int? {
    return if (data.common.isOwner) {
        when (data.callType) {
            MessageData.CallType.Start -> StringIds.callOutgoingStarted
            MessageData.CallType.Answer -> StringIds.callOutgoingAnswered
            MessageData.CallType.Leave -> if (data.duration == 0) StringIds.callOutgoingCancelled else StringIds.callOutgoingEnded
            MessageData.CallType.Busy -> StringIds.callOutgoingBusy
            MessageData.CallType.Permission -> null
        }
    } else {
        when (data.callType) {
            MessageData.CallType.Start -> StringIds.callIncomingStarted
            MessageData.CallType.Answer -> StringIds.callIncomingAnswered
            MessageData.CallType.Leave -> if (data.duration == 0) StringIds.callIncomingMissed else StringIds.callIncomingEnded
            // Unlike the outgoing branch, an incoming Busy is shown with the same missed text as
            // an unanswered incoming call.
            MessageData.CallType.Busy -> StringIds.callIncomingMissed
            MessageData.CallType.Permission -> null
        }
    }
}
