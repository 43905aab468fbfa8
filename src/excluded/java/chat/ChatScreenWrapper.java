/*
 * Adapts a fixed set of chat values and callbacks into a two-argument composable callback that
 * calls ChatContentKt.ChatContent. Every value is captured at construction and passed on unchanged
 * and in order, except onForbid. onForbid is wrapped into two adapters that fill the last two
 * callback slots. Both adapters are stored in the composer and rebuilt only when onForbid differs
 * from the stored key, so repeated passes with the same onForbid reuse the same adapter objects.
 */
package chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ui.content.InfiniteListState;
import app.links.PlaybackState;
import app.reflect.ChatUiState;
import app.reflect.ChatUiStateCopier;
import chat.content.ChatContentKt;
import p1.o_2$a_2$a;
import ru.dalmenix.search2.repositories.FeedRepository;

public final class ChatScreenWrapper implements en.n_2 {

    public final cq.g_2 messagesFlow;
    public final int firstIndex;
    public final int lastIndex;
    public final ChatUiStateCopier chatHeader;
    public final InfiniteListState chatInfo;
    public final boolean isVoiceEnabled;
    public final boolean isNewChat;
    public final Function1 onMessageShown;
    public final en.n_2 onHeaderAction;
    public final en.n_2 onInfoAction;
    public final en.n_2 onInputAction;
    public final Function1 onListScroll;
    public final Function1 onListChanged;
    public final Function0 onRetry;
    public final Function1 onPlayVoice;
    public final Function0 onBack;
    public final Function0 onReload;
    public final Function0 onClose;
    public final Function1 onSelect;
    public final Function1 onDelete;
    public final Function1 onRead;
    public final cq.j1_2 listState;
    public final Long chatId;
    public final int limit;
    public final PlaybackState userInfo;
    public final Function1 onOpenProfile;
    public final FeedRepository permissionsRepository;
    public final Function0 onShowBanner;
    public final Function0 onHideBanner;
    public final ChatUiState voiceFlow;
    public final boolean hasPermission;
    public final Function0 onAllow;
    /**
     * Never passed to ChatContent as is; invoke hands it on only inside TextSubmitAdapter and
     * ChatLambdaWrapper2.
     */
    public final Function1 onForbid;

    /**
     * Stores every argument as is, with no checks, so a null callback reaches ChatContent
     * unchanged.
     */
    public ChatScreenWrapper(cq.g_2 messagesFlow, int firstIndex, int lastIndex, ChatUiStateCopier chatHeader, InfiniteListState chatInfo, boolean isVoiceEnabled, boolean isNewChat, Function1 onMessageShown, en.n_2 onHeaderAction, en.n_2 onInfoAction, en.n_2 onInputAction, Function1 onListScroll, Function1 onListChanged, Function0 onRetry, Function1 onPlayVoice, Function0 onBack, Function0 onReload, Function0 onClose, Function1 onSelect, Function1 onDelete, Function1 onRead, cq.j1_2 listState, Long chatId, int limit, PlaybackState userInfo, Function1 onOpenProfile, FeedRepository permissionsRepository, Function0 onShowBanner, Function0 onHideBanner, ChatUiState voiceFlow, boolean hasPermission, Function0 onAllow, Function1 onForbid) {
        this.messagesFlow = messagesFlow;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.chatHeader = chatHeader;
        this.chatInfo = chatInfo;
        this.isVoiceEnabled = isVoiceEnabled;
        this.isNewChat = isNewChat;
        this.onMessageShown = onMessageShown;
        this.onHeaderAction = onHeaderAction;
        this.onInfoAction = onInfoAction;
        this.onInputAction = onInputAction;
        this.onListScroll = onListScroll;
        this.onListChanged = onListChanged;
        this.onRetry = onRetry;
        this.onPlayVoice = onPlayVoice;
        this.onBack = onBack;
        this.onReload = onReload;
        this.onClose = onClose;
        this.onSelect = onSelect;
        this.onDelete = onDelete;
        this.onRead = onRead;
        this.listState = listState;
        this.chatId = chatId;
        this.limit = limit;
        this.userInfo = userInfo;
        this.onOpenProfile = onOpenProfile;
        this.permissionsRepository = permissionsRepository;
        this.onShowBanner = onShowBanner;
        this.onHideBanner = onHideBanner;
        this.voiceFlow = voiceFlow;
        this.hasPermission = hasPermission;
        this.onAllow = onAllow;
        this.onForbid = onForbid;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        p1.o_2 composer = (p1.o_2) o1;
        int changed = (Integer) o2;
        // With changed = 2 the call is w(0, false), and whenever w returns false, P runs instead
        // of the content.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            Function1 forbid = this.onForbid;
            // X compares onForbid with the stored key, and a new TextSubmitAdapter is made only
            // when it differs or the slot still holds empty.
            boolean submitChanged = composer.X(forbid);
            Object submitAdapter = composer.G();
            o_2$a_2$a empty = p1.o_2.a_2.a;
            if (submitChanged || submitAdapter == empty) {
                submitAdapter = new TextSubmitAdapter(forbid);
                composer.x(submitAdapter);
            }
            en.n_2 submitLambda = (en.n_2) submitAdapter;

            // The second adapter is guarded by its own X call on the same onForbid and stored
            // separately with x.
            boolean wrapperChanged = composer.X(forbid);
            Object wrapper = composer.G();
            if (wrapperChanged || wrapper == empty) {
                // The 0 passed here is a kind code fixed for this use.
                wrapper = new ChatLambdaWrapper2(0, forbid);
                composer.x(wrapper);
            }
            en.n_2 wrapperLambda = (en.n_2) wrapper;

            // All fields except onForbid go through in declaration order, and the two adapters
            // fill the last two callback slots. The trailing 0 is the change mask.
            ChatContentKt.ChatContent(this.messagesFlow, this.firstIndex, this.lastIndex, this.chatHeader, this.chatInfo, this.isVoiceEnabled, this.isNewChat, this.onMessageShown, this.onHeaderAction, this.onInfoAction, this.onInputAction, this.onListScroll, this.onListChanged, this.onRetry, this.onPlayVoice, this.onBack, this.onReload, this.onClose, this.onSelect, this.onDelete, this.onRead, this.listState, this.chatId, this.limit, this.userInfo, this.onOpenProfile, this.permissionsRepository, this.onShowBanner, this.onHideBanner, this.voiceFlow, this.hasPermission, this.onAllow, submitLambda, wrapperLambda, composer, 0);
        } else {
            // Nothing is composed and neither adapter is rebuilt on a skipped pass.
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
