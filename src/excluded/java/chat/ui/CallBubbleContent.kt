/*
 * Draws a call message: a status icon beside a title and duration column, then a time footer
 * pinned to the bottom-end corner of the enclosing box. The icon, the title string and the
 * duration text all come from the call type, the message direction and the duration, and every
 * style comes from the supplied theme.
 */
package chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.reflect.ChatLoader
import app.ui.chat.ChatMessageComponents
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.MessageData
import utils.formatDuration

class CallBubbleContent(
    val callData: ChatLoader.ChatMessageData,
    val theme: ChatTheme
) {
    @Composable
    fun BoxScope.Content() {
        // One inset is shared by the row, the column's start padding and the footer, so their
        // horizontal edges line up.
        val padding = 12f
        val message = callData.message
        val duration = callData.duration

        Row(
            modifier = Modifier.padding(horizontal = padding.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Any positive duration counts as a connected call; a 0-second call, such as an
            // unanswered outgoing Leave, gets the error icon.
            val iconRes = if (duration > 0) R.drawable.ic_call_success else R.drawable.ic_call_error

            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(44.dp)
            )

            Column(
                modifier = Modifier.widthIn(min = 120.dp).padding(start = padding.dp, top = 1.dp)
            ) {
                val durationStyle = Modifier.padding(top = 4.dp)

                // A null label means no title line is drawn, and only Permission yields null.
                val label = when (callData.callType) {
                    MessageData.CallType.Start -> {
                        if (message.isOutgoing) R.string.chat_call_start_out else R.string.chat_call_start_in
                    }
                    MessageData.CallType.Answer -> {
                        if (message.isOutgoing) R.string.chat_call_answer_out else R.string.chat_call_answer_in
                    }
                    // Leave chooses by direction and by whether any time was recorded: outgoing
                    // with duration 0 uses the outgoing no-answer string, and incoming with
                    // duration 0 uses the incoming no-answer string.
                    MessageData.CallType.Leave -> {
                        if (message.isOutgoing) {
                            if (duration == 0) {
                                R.string.chat_call_without_outgoing_answer
                            } else {
                                R.string.chat_call_leave_out
                            }
                        } else {
                            if (duration != 0) {
                                R.string.chat_call_leave_in
                            } else {
                                R.string.chat_call_without_incoming_answer
                            }
                        }
                    }
                    MessageData.CallType.Busy -> {
                        // An incoming Busy reuses the same string as an unanswered incoming Leave.
                        if (message.isOutgoing) R.string.chat_call_busy_out else R.string.chat_call_without_incoming_answer
                    }
                    MessageData.CallType.Permission -> null
                }

                label?.let {
                    Text(
                        text = stringResource(it),
                        style = theme.callTitleStyle
                    )
                }

                // With duration 0 the Text below is still emitted with an empty string, so the
                // column keeps its extra line and top padding.
                val durationText = if (duration == 0) "" else formatDuration(duration)

                Text(
                    text = durationText,
                    style = theme.callDurationStyle,
                    modifier = durationStyle
                )
            }
        }

        // The footer shows only the time, because transfer and status are both passed as null.
        ChatMessageComponents.MessageFooter(
            time = message.time,
            haveTransfer = null,
            status = null,
            modifier = Modifier.padding(horizontal = padding.dp, vertical = 6.dp).align(Alignment.BottomEnd),
            textStyle = theme.timeTextStyle,
            textColor = footerColor(theme)
        )
    }
}
