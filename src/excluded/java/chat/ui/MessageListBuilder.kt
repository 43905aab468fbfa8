/*
 * Fills a lazy list scope. All messages go in as one section: every index gets its key from
 * MessageKeySelector, its view type from ItemViewTypeMapper, and shared ChatListItemContent as
 * content. After them, a single "add_indicator" item showing emptyItemLambda is added when
 * loadingState.hasMore is true. Only hasMore controls that trailing item; canLoadMore is only
 * handed to the message content.
 */
package chat.ui

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import app.links.ChatProfile
import app.reflect.ChatUiState
import app.ui.content.InfiniteListState
import ru.dalmenix.search2.repositories.FeedRepository

class MessageListBuilder(
    private val loadingState: InfiniteListState,
    private val messagesState: p1.f2_2<List<Any?>?>,
    private val canLoadMore: Boolean,
    private val onMessageClick: Function1<Any?, Unit>,
    private val onMessageLongClick: en.n_2,
    private val onReplyClick: en.n_2,
    private val onAvatarClick: en.n_2,
    private val onReactionClick: Function1<Any?, Unit>,
    private val onRetryClick: Function1<Any?, Unit>,
    private val onScrollBottom: Function0<Unit>,
    private val unreadCount: Long?,
    private val initialPosition: Int,
    private val userProfile: ChatProfile?,
    private val onProfileClick: Function1<Boolean, Unit>,
    private val messageRepository: FeedRepository,
    private val onStartTyping: Function0<Unit>,
    private val onStopTyping: Function0<Unit>,
    private val typingState: ChatUiState,
    private val isGroupChat: Boolean,
    private val inputText: p1.f2_2<Any?>,
    private val isTyping: p1.f2_2<Boolean>,
    ) : Function1<k0.h0_2, Unit> {
    override fun invoke(listScope: k0.h0_2) {

        // Добавляем все сообщения одной секцией с единым контентом
        val allMessages = messagesState.value!!
        val allMessagesCount = allMessages.size
        val messagesKeyContent =
            ItemAtIndexMapper(MessageKeySelector(), allMessages)

        val messageContentType = ItemViewTypeMapper(allMessages)

        // One content object serves every index. messagesState is passed as well as the snapshot,
        // so the content can reach the live state and not only the list read above.
        val defaultContentWrapper = ChatListItemContent(
            messages = allMessages,
            canLoadMore = canLoadMore,
            onMessageClick = onMessageClick,
            onMessageLongClick = onMessageLongClick,
            onReplyClick = onReplyClick,
            onAvatarClick = onAvatarClick,
            onReactionClick = onReactionClick,
            onRetryClick = onRetryClick,
            onScrollBottom = onScrollBottom,
            unreadCount = unreadCount,
            initialMessagePosition = initialPosition,
            userProfile = userProfile,
            onUserProfileClick = onProfileClick,
            messageRepository = messageRepository,
            onStartTyping = onStartTyping,
            onStopTyping = onStopTyping,
            typingState = typingState,
            isGroupChat = isGroupChat,
            messagesState = messagesState,
            inputText = inputText,
            isTyping = isTyping
        )

        // The count equals the snapshot size, so keys and view types are looked up only for
        // indices inside that list.
        listScope.c(
            allMessagesCount,
            messagesKeyContent,
            messageContentType,
            z1.h_2(2039820996, defaultContentWrapper, true))

        // Added after the message section, so the indicator follows the last message in item order
        // and appears only while more pages remain.
        if (loadingState.hasMore) {
            k0.h0_2.f(listScope, "add_indicator", emptyItemLambda, 2)
        }


    }

}
