/*
 * Builds the menu data for one chat item: the reactions offered, the names of reactions already
 * selected, and the allowed actions. Items that are not chat messages yield null. Reactions and
 * the answer action need the timestamp flag off and a message that is not pending, while edit
 * needs the flag off and an own, editable message.
 */
package chat.ui;

import app.collections.CollectionUtils;
import app.collections.EmptyList;
import app.collections.ListUtils;
import app.reflect.ChatLoader;
import app.reflect.ChatLoader.BubbleData;
import app.reflect.ChatLoader.ChatMessageItem;
import app.reflect.ChatLoader.EventItem;
import app.reflect.ChatLoader.NoticeItem;
import app.reflect.ChatLoader.SystemItem;
import app.reflect.ReactionOption;
import app.ui.chat.ReactionMenuData;
import app.ui.chat.ReactionMenuData.ChatTabKind;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

public final class MessageActionsProvider implements Function0 {
    public final ChatLoader $bubbleMaxWidth;
    public final boolean $showTimestamp;

    public MessageActionsProvider(final ChatLoader $bubbleMaxWidth, final boolean $showTimestamp) {
        this.$bubbleMaxWidth = $bubbleMaxWidth;
        this.$showTimestamp = $showTimestamp;
    }

    @Override
    public final Object invoke() {
        final ChatLoader $bubbleMaxWidth = this.$bubbleMaxWidth;
        final ChatMessageItem message;
        // Only ChatMessageItem instances get a menu; anything else falls through to return null.
        if ($bubbleMaxWidth instanceof ChatMessageItem) {
            message = (ChatMessageItem)$bubbleMaxWidth;
        }
        else {
            message = null;
        }
        if (message != null) {
            final boolean $showTimestamp = this.$showTimestamp;
            final boolean canReact = !$showTimestamp && ChatScreenKt.isNotPending(message);
            // When canReact is false this default is kept as it is, and only the action list is
            // filled in at the end.
            ReactionMenuData copy = new ReactionMenuData(null, 7);
            if (canReact) {
                // Menu reactions come from the state only for the four listed item kinds; any
                // other message kind offers an empty list.
                final List list = !(message instanceof BubbleData) && !(message instanceof SystemItem) && !(message instanceof EventItem) && !(message instanceof NoticeItem) ? EmptyList.INSTANCE : message.getState().menuReactions;
                final Iterable<ReactionOption> reactions = (Iterable)message.getState().reactions;
                final ArrayList selected = new ArrayList<>();
                for (final Object next : reactions) {
                    if (((ReactionOption)next).selected) {
                        selected.add(next);
                    }
                }
                // Names keep the order of the selected reactions: for reactions A (selected), B, C
                // (selected) the list is [A, C].
                final ArrayList names = new ArrayList<>(ListUtils.listSizeHint(selected, 10));
                for (final ReactionOption option : (ArrayList<ReactionOption>)selected) {
                    names.add(option.name);
                }
                copy = ReactionMenuData.copy(copy, list, names, null, 4);
            }
            final ArrayList actions = new ArrayList<>();
            if (canReact && (message instanceof BubbleData || message instanceof SystemItem || message instanceof EventItem || message instanceof NoticeItem)) {
                actions.add(ChatTabKind.ANSWER);
            }
            // Copy is offered only for bubbles whose text has at least one character.
            if (message instanceof BubbleData && ((BubbleData)message).text.length() > 0) {
                actions.add(ChatTabKind.COPY);
            }
            if (!$showTimestamp && message.getState().isOwn && message.isEditable()) {
                actions.add(ChatTabKind.EDIT);
            }
            // For an own, editable, non-mutual bubble with text "hi", the flag off and the message
            // not pending, the actions are ANSWER, COPY, EDIT, DELETE. The same bubble when mutual
            // gives ANSWER, COPY, EDIT, DELETE_ME, DELETE_MUTUAL.
            if (message.getState().isOwn && message.getState().isMutual) {
                actions.add(ChatTabKind.DELETE_ME);
                actions.add(ChatTabKind.DELETE_MUTUAL);
            }
            else {
                actions.add(ChatTabKind.DELETE);
            }
            return ReactionMenuData.copy(copy, null, null, CollectionUtils.copyOf(actions), 3);
        }
        return null;
    }
}
