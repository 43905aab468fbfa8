package chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.reflect.ChatLoader
import app.ui.chat.MessageFooter
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.compose2.ButtonStyle
import app.ui.components.PrimaryButton
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.MessageData
import app.ui2.TextComposable

/**
 * Call-permission bubble drawn in the message Box so the time footer can be pinned to its bottom
 * end.
 */
@Composable
fun BoxScope.ChatCallBubble(
    bubbleData: ChatLoader.CallData,
    theme: ChatStyles,
    isAllowed: Boolean,
    isEnabled: Boolean,
    onDecline: () -> Unit,
    onAccept: () -> Unit,
    onCall: () -> Unit
) {
    val messageState = bubbleData.state
    val callStatus = bubbleData.callStatus
    // Outgoing texts carry no name, and incoming ones put the sender's name into the string. Each
    // when is an exhaustive expression, so a new CallStatus will not compile until a text is
    // chosen here.
    val text = if (messageState.isOutgoing) {
        when (callStatus) {
            MessageData.CallStatus.Wait -> stringResource(id = R.string.chat_call_outgone_permission)
            MessageData.CallStatus.Allow -> stringResource(id = R.string.chat_call_outgone_permission_allow)
            MessageData.CallStatus.Forbid -> stringResource(id = R.string.chat_call_outgone_permission_forbid)
        }
    } else {
        when (callStatus) {
            MessageData.CallStatus.Wait -> stringResource(
                id = R.string.chat_call_income_permission,
                messageState.user.name
            )

            MessageData.CallStatus.Allow -> stringResource(
                id = R.string.chat_call_income_permission_allow,
                messageState.user.name
            )

            MessageData.CallStatus.Forbid -> stringResource(
                id = R.string.chat_call_income_permission_forbid,
                messageState.user.name
            )
        }
    }
    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        TextComposable(
            text = text,
            style = theme.messageLabelStyle
        )

        // Buttons are shown only for incoming requests that are pending or already allowed
        val wait = !messageState.isOutgoing && callStatus == MessageData.CallStatus.Wait
        // Allow shows the call button only when isAllowed is true as well. Wait shows both buttons
        // whatever isAllowed is.
        val allow =
            isAllowed && !messageState.isOutgoing && callStatus == MessageData.CallStatus.Allow
        if (wait || allow) {
            Row(
                modifier = Modifier.padding(top = 10.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Decline and accept split the row equally through weight(1f), while the single
                // call button fills the width at the larger size.
                if (wait) {
                    PrimaryButton(
                        text = stringResource(id = R.string.chat_call_forbid_button),
                        enabled = !isEnabled,
                        style = ButtonStyle.DANGER,
                        size = ButtonSize.S,
                        modifier = Modifier.weight(1f),
                        onClick = onDecline
                    )
                    PrimaryButton(
                        text = stringResource(id = R.string.chat_call_allow_button),
                        enabled = !isEnabled,
                        size = ButtonSize.S,
                        modifier = Modifier.weight(1f),
                        onClick = onAccept
                    )
                } else {
                    PrimaryButton(
                        text = stringResource(id = R.string.chat_call_button),
                        enabled = !isEnabled,
                        modifier = Modifier.fillMaxWidth(),
                        size = ButtonSize.M,
                        onClick = onCall
                    )
                }
            }
        } else {
            // When no buttons are shown, CardBrand with 8 dp takes their place under the text.
            CardBrand(Modifier, 8.dp)
        }
    }

    // Placed in the Box rather than the Column, so it is drawn over the content at the bottom end
    // instead of adding a row. Read time and status are passed as null.
    MessageFooter(
        messageTime = messageState.time,
        readTime = null,
        messageStatus = null,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp).align(Alignment.BottomEnd),
        textStyle = theme.messageTimeStyle
    )
}
