/*
 * Composable lambda that captures every argument of the chat content composable and hands them all
 * back to it, unchanged and in one call, when invoked with a composer. All of its state sits in
 * final fields set once by the constructor, so each invoke draws with the same values, and a
 * change to any argument needs a new instance. The incoming mask is discarded, and the call always
 * receives a mask derived from 1.
 */
package chat.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.links.PlaybackState;
import app.lists.ListPagingState;
import app.lists.ListScrollState;
import app.reflect.ChatUiState;
import app.reflect.ChatUiStateCopier;
import androidx.compose.runtime.Composer;
import app.ui.content.InfiniteListState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.repositories.FeedRepository;

/**
 * Arguments are held by reference, so changes made through shared state objects such as the scroll
 * or list states show up on the next invoke, even though the fields themselves never change.
 */
public final class ConversationScreenContent implements Function2 {
    public final ListScrollState $scrollState;
    public final int $itemCount;
    public final int $unreadCount;
    public final ChatUiStateCopier $uiStateCopier;
    public final InfiniteListState $infiniteListState;
    public final boolean $isEnabled;
    public final boolean $hasMore;
    public final Function1 $onItemClick;
    /**
     * $leading, $trailing and $content are nested composable slots of the same Function2 shape as
     * this class; they are forwarded, not invoked here.
     */
    public final Function2 $leading;
    public final Function2 $trailing;
    public final Function2 $content;
    public final Function1 $onItemLongClick;
    public final Function1 $onReaction;
    public final Function0 $onBack;
    public final Function1 $onSearchQueryChange;
    public final Function0 $onRefresh;
    public final Function0 $onLoadMore;
    public final Function0 $openSettings;
    public final Function1 $onOpenProfile;
    public final Function1 $onReplySelected;
    public final Function1 $onDismiss;
    public final ListPagingState $pagingState;
    /**
     * A boxed Long, so it can carry null through to the chat content, unlike the primitive ints
     * beside it.
     */
    public final Long $quickMenuWidth;
    public final int $emptyState;
    public final PlaybackState $arrangement;
    public final Function1 $audioMessages;
    public final FeedRepository $type;
    public final Function0 $onGalleryClick;
    public final Function0 $sentMessageTone;
    public final ChatUiState $value;
    public final boolean $callState;
    public final Function0 $onDismissRequest;
    /**
     * $header and $footer are Function2 slots handed over in that order at the very end of the
     * argument list, just before the composer.
     */
    public final Function2 $header;
    public final Function2 $footer;

    /**
     * Each argument is stored in the field of the same name without checks, so null callbacks are
     * accepted here and only reach the chat content on invoke.
     */
    public ConversationScreenContent(final ListScrollState $scrollState, final int $itemCount, final int $unreadCount, final ChatUiStateCopier $uiStateCopier, final InfiniteListState $infiniteListState, final boolean $isEnabled, final boolean $hasMore, final Function1 $onItemClick, final Function2 $leading, final Function2 $trailing, final Function2 $content, final Function1 $onItemLongClick, final Function1 $onReaction, final Function0 $onBack, final Function1 $onSearchQueryChange, final Function0 $onRefresh, final Function0 $onLoadMore, final Function0 $openSettings, final Function1 $onOpenProfile, final Function1 $onReplySelected, final Function1 $onDismiss, final ListPagingState $pagingState, final Long $quickMenuWidth, final int $emptyState, final PlaybackState $arrangement, final Function1 $audioMessages, final FeedRepository $type, final Function0 $onGalleryClick, final Function0 $sentMessageTone, final ChatUiState $value, final boolean $callState, final Function0 $onDismissRequest, final Function2 $header, final Function2 $footer, final int $$changed) {
        this.$scrollState = $scrollState;
        this.$itemCount = $itemCount;
        this.$unreadCount = $unreadCount;
        this.$uiStateCopier = $uiStateCopier;
        this.$infiniteListState = $infiniteListState;
        this.$isEnabled = $isEnabled;
        this.$hasMore = $hasMore;
        this.$onItemClick = $onItemClick;
        this.$leading = $leading;
        this.$trailing = $trailing;
        this.$content = $content;
        this.$onItemLongClick = $onItemLongClick;
        this.$onReaction = $onReaction;
        this.$onBack = $onBack;
        this.$onSearchQueryChange = $onSearchQueryChange;
        this.$onRefresh = $onRefresh;
        this.$onLoadMore = $onLoadMore;
        this.$openSettings = $openSettings;
        this.$onOpenProfile = $onOpenProfile;
        this.$onReplySelected = $onReplySelected;
        this.$onDismiss = $onDismiss;
        this.$pagingState = $pagingState;
        this.$quickMenuWidth = $quickMenuWidth;
        this.$emptyState = $emptyState;
        this.$arrangement = $arrangement;
        this.$audioMessages = $audioMessages;
        this.$type = $type;
        this.$onGalleryClick = $onGalleryClick;
        this.$sentMessageTone = $sentMessageTone;
        this.$value = $value;
        this.$callState = $callState;
        this.$onDismissRequest = $onDismissRequest;
        this.$header = $header;
        this.$footer = $footer;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // A first argument that is not a Composer, or a null or non-Number second argument, throws
        // a ClassCastException or NullPointerException before any drawing starts.
        final Composer composer = (Composer)o;
        ((Number)o2).intValue();
        // Only bit 0 goes in, so the chat content gets the same mask on every invoke whatever the
        // caller sent.
        final int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The arguments must follow ChatContent's parameter order exactly, with the composer and
        // mask last. Many neighbours share a type (Function0, Function1, Function2, int), so
        // swapping two of them still compiles but wires the wrong callback or count.
        ChatScreenKt.ChatContent(this.$scrollState, this.$itemCount, this.$unreadCount, this.$uiStateCopier, this.$infiniteListState, this.$isEnabled, this.$hasMore, this.$onItemClick, this.$leading, this.$trailing, this.$content, this.$onItemLongClick, this.$onReaction, this.$onBack, this.$onSearchQueryChange, this.$onRefresh, this.$onLoadMore, this.$openSettings, this.$onOpenProfile, this.$onReplySelected, this.$onDismiss, this.$pagingState, this.$quickMenuWidth, this.$emptyState, this.$arrangement, this.$audioMessages, this.$type, this.$onGalleryClick, this.$sentMessageTone, this.$value, this.$callState, this.$onDismissRequest, this.$header, this.$footer, composer, changed);
        // Returns the Kotlin Unit singleton, because a Function2 lambda must return an Object.
        return Unit.INSTANCE;
    }
}
