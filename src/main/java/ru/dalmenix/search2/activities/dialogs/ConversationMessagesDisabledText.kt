/*
 * Shows the conversation-messages-disabled string as centred text in the theme's body1 style.
 */
package ru.dalmenix.search2.activities.dialogs

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.dalmenix.search.R

@Composable
fun ConversationMessagesDisabledText() {
    Text(
        text = stringResource(id = R.string.conversation_messages_disabled),
        style = MaterialTheme.typography.body1,
        textAlign = TextAlign.Center
    )
}
