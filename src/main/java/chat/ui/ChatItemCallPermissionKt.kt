/*
 * Renders one chat item for a call-permission request as a bubble. The bubble is aligned right for
 * the owner's own messages and left for others, and tinted by the call status.
 * ChatItemCallPermission works out the colour and which buttons to show from isOwner and
 * callStatus, and delegates the sentence to getStatusText, which passes the sender's name into the
 * string only for messages from others. Button clicks go straight to the caller's callbacks, and
 * isLoading disables every button while it is true.
 */
package chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.stickers.ChatBubble
import app.stickers.ChatBubbleTimestamp

import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.PrimaryButton

import chat.ui.atoms.ErrorIndicator

import chat.action.ChatMessage

import resources.DimenIds
import resources.ResourceIds3

import ru.dalmenix.search2.data.MessageData

/**
 * Stateless; the caller owns isLoading and must update callStatus after onAllowCall or
 * onForbidCall for the buttons to disappear.
 */
@Composable
fun ChatItemCallPermission(
    data: ChatMessage.CallPermissionMessage,
    isLoading: Boolean,
    showCallButton: Boolean,
    onForbidCall: () -> Unit,
    onAllowCall: () -> Unit,
    onCall: () -> Unit,
) {
    val chatStyles = LocalChatStyles.current
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = if (data.common.isOwner) Arrangement.End else Arrangement.Start,
    ) {
        // The indicator is placed before the bubble in the row, so it sits on the bubble's left on
        // either side of the screen.
        if (data.common.hasError) {
            ErrorIndicator()
            Spacer(modifier = Modifier.width(12.dp))
        }
        // The when is exhaustive over the three statuses, so adding a status requires a branch
        // here. Only an allowed request sent by the owner gets the accent colour; a forbidden one
        // uses the danger colour on both sides.
        val backgroundColor =
            when (data.callStatus) {
                MessageData.CallStatus.Allow -> if (data.common.isOwner) DimenIds.chatBubbleAccent else DimenIds.chatBubbleDefault
                MessageData.CallStatus.Forbid -> DimenIds.chatBubbleDanger
                MessageData.CallStatus.Wait -> DimenIds.chatBubbleDefault
            }

        // An incoming request that is still pending can be allowed or forbidden by the user
        val showButtons = !data.common.isOwner && data.callStatus == MessageData.CallStatus.Wait
        // The call button needs an allowed incoming request plus the caller's showCallButton flag.
        // It can never coincide with showButtons, which needs Wait, so the else branch below runs
        // only when showCall is true.
        val showCall = showCallButton && !data.common.isOwner && data.callStatus == MessageData.CallStatus.Allow
        ChatBubble(color = colorResource(backgroundColor)) {
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val name = data.common.fromProfile.name
                val statusText = getStatusText(data, name)

                Text(
                    text = statusText,
                    style = chatStyles.messageTextStyle,
                )

                // When there is no button row, an 8dp spacer is added below the text instead.
                if (showButtons || showCall) {
                    Row(
                        modifier = Modifier.padding(top = 10.dp, bottom = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        if (showButtons) {
                            // Both buttons take weight 1f, so forbid and allow split the row's
                            // width equally.
                            PrimaryButton(
                                modifier = Modifier.weight(1f),
                                text = stringResource(id = ResourceIds3.forbidCallButton),
                                size = ComponentSize.S,
                                style = ButtonStyle.DANGER,
                                enabled = !isLoading,
                                onClick = onForbidCall
                            )
                            PrimaryButton(
                                modifier = Modifier.weight(1f),
                                text = stringResource(id = ResourceIds3.allowCallButton),
                                size = ComponentSize.S,
                                enabled = !isLoading,
                                onClick = onAllowCall
                            )
                        } else {
                            // The single call button fills the width and uses the larger M size,
                            // unlike the S pair above.
                            PrimaryButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(id = ResourceIds3.callButton),
                                size = ComponentSize.M,
                                enabled = !isLoading,
                                onClick = onCall
                            )
                        }
                    }
                } else {
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }


            // Passing null for editDate and status means only the creation time is shown; it is
            // aligned to the bubble's bottom-end corner.
            ChatBubbleTimestamp(
                createDate = data.common.createdAt,
                editDate = null,
                status = null,
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .align(Alignment.BottomEnd),
                style = chatStyles.messageTimeStyle
            )
        }
    }
}

/**
 * Must be composable because stringResource reads resources from the composition. For example, an
 * incoming Wait message resolves statusOtherWaiting formatted with the sender's name.
 */
@Composable
fun getStatusText(
    data: ChatMessage.CallPermissionMessage,
    name: String
): String = if (data.common.isOwner) {
    val statusTextMe = when (data.callStatus) {
        MessageData.CallStatus.Allow -> ResourceIds3.statusOwnAllowed
        MessageData.CallStatus.Forbid -> ResourceIds3.statusOwnForbidden
        MessageData.CallStatus.Wait -> ResourceIds3.statusOwnWaiting
    }
    stringResource(statusTextMe)
} else {
    val statusTextOther = when (data.callStatus) {
        MessageData.CallStatus.Allow -> ResourceIds3.statusOtherAllowed
        MessageData.CallStatus.Forbid -> ResourceIds3.statusOtherForbidden
        MessageData.CallStatus.Wait -> ResourceIds3.statusOtherWaiting
    }
    // The name is supplied as a format argument only here, for messages from others; the owner
    // strings above are resolved without arguments.
    stringResource(statusTextOther, name)
}
