/*
 * Draws the support chat in Compose from the state of the view model's pagerNavigator. Content
 * shows a description for a new ticket or the message list for an existing one, and adds the input
 * row unless the ticket has a closedAt time. The list collects the navigator's message flow and
 * asks for the ticket's messages once per ticket id. Each row is handed, together with this
 * instance, to ItemsIndexedContent. The public show functions draw message plates, polls, date
 * separators and bubble content, and MessageTime adds the time line under a bubble.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.graphics.AsyncPhoto
import app.support2.TicketMessage
import app.support3.SupportFragment
import app.support3.SupportViewModel
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import resources.R
import search.SupportChat
import support.ticket.ChatItem

/**
 * The chat of the support screen: a new ticket's first message, or a ticket's messages (newest at
 * the bottom) with the input below while the ticket is open.
 */
class SupportChatComponents(
    private val fragment: SupportFragment,
) {

    @Composable
    fun Content() {
        val chat = fragment.viewModel.pagerNavigator
        // Nothing is drawn until the navigator has a screen state.
        val screen = chat.getScreenState() ?: return
        Column(Modifier.fillMaxSize().background(fragment.supportStyles.chatBackgroundColor)) {
            // The weight gives this box all the height the input row leaves free, so the input
            // sits at the bottom.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                when (screen) {
                    is SupportChat.ChatState.NewScreen -> NewChatDescription()
                    is SupportChat.ChatState.TicketScreen -> MessagesList(screen.ticket.id)
                }
            }
            // A closed ticket takes no more messages
            if ((screen as? SupportChat.ChatState.TicketScreen)?.ticket?.closedAt == null) {
                // A new-ticket screen fails the cast, which yields null, so the input shows there
                // as well.
                MessageInput(screen)
            }
        }
    }

    @Composable
    private fun NewChatDescription() {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.support_chat_description_title), style = fragment.chatStyles.messageSupportOperatorStyle)
            Text(stringResource(R.string.support_chat_description_text), style = fragment.chatStyles.messageTextStyle)
        }
    }

    @Composable
    private fun MessagesList(ticketId: Int) {
        val chat = fragment.viewModel.pagerNavigator
        // With no flow the list draws nothing; null entries are dropped from each emitted list.
        val itemsFlow = chat.getMessageItems() ?: return
        // Keyed on the flow, remember keeps one mapped flow per source, so a recomposition does
        // not restart collection. Until the first emission the list is empty.
        val chatItems = remember(itemsFlow) { itemsFlow.map { it.filterNotNull() } }.collectAsState(emptyList())
        // Runs when the list first appears and again only when ticketId changes, not on each
        // recomposition.
        LaunchedEffect(ticketId) {
            chat.refreshMessages(ticketId, false)
        }
        // The keys below start with a letter for each kind, so a separator at millis 5 ("d5") and
        // message 5 ("m5") get different keys.
        val items = chatItems.value
        // The items come newest first, so the list is laid out from the bottom.
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            reverseLayout = true,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Keyed by message, so a message added at the start keeps the list on the ones shown.
            items(items.size, key = { index ->
                when (val item = items[index]) {
                    is ChatItem.DateSeparator -> "d" + item.date.millis
                    is ChatItem.Message -> "m" + item.ticketMessage.id
                    is ChatItem.Closed -> "c" + item.ticketMessage.id
                    is ChatItem.Polling -> "p" + item.ticketMessage.id
                }
            }) { index ->
                ItemsIndexedContent(items, chatItems, this@SupportChatComponents)(this, index)
            }
        }
    }

    @Composable
    private fun MessageInput(screen: SupportChat.ChatState) {
        val chat = fragment.viewModel.pagerNavigator
        Row(
            Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Opens the file picker; the picked files come back to the fragment's onSelectFiles.
            TextButton(onClick = { fragment.reload() }) {
                Text(stringResource(R.string.create_post_attach))
            }
            // The field and the send button take the same enabled flag from the navigator, so they
            // switch on and off together.
            BasicTextField(
                state = screen.inputText,
                modifier = Modifier.weight(1f).padding(8.dp),
                enabled = chat.getIsSubmitting(),
                textStyle = fragment.chatStyles.messageTextStyle,
            )
            Button(
                onClick = { chat.send() },
                enabled = chat.getIsSubmitting(),
            ) {
                Text(stringResource(R.string.support_new_message))
            }
        }
    }

    @Composable
    fun showMessageItemPlate(ticketMessage: TicketMessage, imagesLinks: List<Pair<String, String>>? = null) {
        // The user's own messages sit at the right edge and the support's at the left, each in a
        // bubble at most 280 dp wide with its own colour.
        val isOwner = ticketMessage.isOwner
        Box(Modifier.fillMaxWidth(), contentAlignment = if (isOwner) Alignment.CenterEnd else Alignment.CenterStart) {
            Box(
                Modifier
                    .widthIn(max = 280.dp)
                    .background(
                        if (isOwner) fragment.chatStyles.messageUserBackgroundColor else fragment.chatStyles.messageSupportBackgroundColor,
                        RoundedCornerShape(12.dp)
                    )
                    .padding(12.dp)
            ) {
                // The first argument is true when the message is not closed; this instance is
                // passed on as well.
                ChatBubbleContent(!ticketMessage.isClosed, ticketMessage, imagesLinks, this@SupportChatComponents, isOwner)(this)
            }
        }
    }

    @Composable
    fun showMessageItemPolling(messageId: Int, type: TicketMessage.PromptAnswer) {
        val chat = fragment.viewModel.pagerNavigator
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.support_chat_polling), style = fragment.chatStyles.messageTitleStyle)
            // Only a question not answered yet can be answered
            if (type == TicketMessage.PromptAnswer.Active) {
                Row {
                    // Each button sends a vote for this message id: true for yes, false for no.
                    TextButton(onClick = { chat.setMessageVote(messageId, true) }) { Text(stringResource(R.string.support_chat_polling_yes)) }
                    TextButton(onClick = { chat.setMessageVote(messageId, false) }) { Text(stringResource(R.string.support_chat_polling_no)) }
                }
            }
        }
    }

    @Composable
    fun showMessageItemDate(date: DateTime) {
        // Day and full month name, for example "5 March", in the formatter's default locale.
        Text(
            text = DateTimeFormat.forPattern("d MMMM").print(date),
            style = fragment.chatStyles.messageSeparatorStyle,
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        )
    }

    @Composable
    fun showBubbleContentOnlyText(
        boxScope: BoxScope,
        text: String?,
        isClosed: Boolean,
        isOwner: Boolean,
        createdAt: DateTime,
        editedAt: DateTime?,
    ) {
        // The operator label shows only on support messages. The text line is left out when the
        // text is null, but the time line is drawn in every case.
        Column {
            if (!isOwner) {
                Text(stringResource(R.string.support_chat_operator), style = fragment.chatStyles.messageSupportOperatorStyle)
            }
            text?.let { Text(it, style = fragment.chatStyles.messageTextStyle) }
            MessageTime(createdAt, editedAt)
        }
    }

    @Composable
    fun showBubbleContentWithImages(
        boxScope: BoxScope,
        imagesLinks: List<Pair<String, String>>,
        messageText: String?,
        isClosed: Boolean,
        isOwner: Boolean,
        createdAt: DateTime,
        editedAt: DateTime?,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            if (!isOwner) {
                Text(stringResource(R.string.support_chat_operator), style = fragment.chatStyles.messageSupportOperatorStyle)
            }
            // Each pair is (preview, full size); a tap opens the full-size images from this one.
            imagesLinks.forEachIndexed { index, (preview, _) ->
                AsyncPhoto(
                    url = preview,
                    modifier = Modifier.size(132.dp).clickable {
                        // Opens the viewer on the full-size links of all of this message's images,
                        // starting at the tapped one; for example, the second preview opens at
                        // index 1.
                        fragment.viewModel.showImages(SupportViewModel.ImageState(imagesLinks.map { it.second }, index))
                    },
                    contentScale = ContentScale.Crop,
                )
            }
            messageText?.let { Text(it, style = fragment.chatStyles.messageTextStyle) }
            MessageTime(createdAt, editedAt)
        }
    }

    @Composable
    private fun MessageTime(createdAt: DateTime, editedAt: DateTime?) {
        // The edit time takes the place of the creation time: a message created at 09:15 and
        // edited at 10:02 shows 10:02 inside the edit string, and an unedited one shows 09:15
        // alone.
        val time = DateTimeFormat.forPattern("HH:mm").print(editedAt ?: createdAt)
        Text(
            text = if (editedAt != null) stringResource(R.string.support_chat_message_time_edit, time) else time,
            style = fragment.chatStyles.messageLabelStyle,
        )
    }
}
