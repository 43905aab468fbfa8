/*
 * Composes the chat screen from a ChatFragment. On each pass that is not skipped, it sets up a
 * status-bar effect, reads the current values of the fragment's view-model state and the two
 * injected flows, and calls ChatScreenKt.ChatScreen with them. Every callback handed to ChatScreen
 * is a bound method reference on the fragment or its view model. Each reference is built once,
 * stored in the composer and reused until its receiver changes. The status-bar effect is stored
 * the same way but is also rebuilt when the resolved color changes, while state values are read
 * fresh on every pass.
 */
package chat;

import java.util.List;

import app.dialogs.DeferredAction;
import app.ui.content.InfiniteListState;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.likes.ui.LikesEventAdapter;
import app.links.PlaybackState;
import app.reflect.ChatItem;
import app.reflect.ChatTopBarState;
import app.reflect.ChatUiState;
import app.reflect.ChatUiStateCopier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import p1.o_2$a_2$a;
import app.runtime.w4_2;
import ru.dalmenix.search2.repositories.FeedRepository;

public final class ChatScreenContent implements en.n_2 {

    /**
     * Despite its name this holds the fragment. Every view-model value below is reached through
     * its getViewModel(), which is called again for each read rather than once.
     */
    public final ChatFragment viewModel;
    /**
     * Its current value is read on every pass and cast to ChatTopBarState, so a value of any other
     * type would fail the cast.
     */
    public final w4_2 chatStateFlow;
    /**
     * Read on every pass and unboxed to boolean, so a null value would throw there.
     */
    public final w4_2 voiceFlagFlow;

    public ChatScreenContent(ChatFragment viewModel, p1.f2_2 chatStateFlow, p1.f2_2 voiceFlagFlow) {
        this.viewModel = viewModel;
        this.chatStateFlow = chatStateFlow;
        this.voiceFlagFlow = voiceFlagFlow;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        p1.o_2 composer = (p1.o_2) o1;
        int changed = (Integer) o2;
        // The low bit of changed, and whether its two low bits equal 2, go to w, and the screen is
        // built only when w returns true. For example, changed = 2 gives w(0, false), while
        // changed = 3 gives w(1, true).
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            // The surface colors are looked up from ThemeColors2.localSurface through r, and their
            // statusBarColor field is turned into an int by f8.a_2.i.
            int statusBarColor = f8.a_2.i(((AppColors) composer.r(ThemeColors2.localSurface)).statusBarColor);
            // Boxed copy of the color, passed as the key alongside the effect below.
            Integer colorKey = statusBarColor;
            ChatFragment fragment = this.viewModel;
            boolean effectChanged = composer.I(fragment) | composer.e(statusBarColor);
            Object effect = composer.G();
            // Sentinel that G returns for a slot that holds nothing yet; it is compared by
            // identity.
            o_2$a_2$a empty = p1.o_2.a_2.a;
            // A new StatusBarScrimEffect is made when the fragment or the color changed or nothing
            // is stored yet. x saves it, so later passes get the same object back from G.
            if (effectChanged || effect == empty) {
                effect = new StatusBarScrimEffect(fragment, statusBarColor);
                composer.x(effect);
            }
            p1.s0_2.c(colorKey, (Function1) effect, composer);
            // Every value from here to the ChatScreen call is a fresh read for this pass.
            // messages, scrollToIndex and events are passed as the holders themselves rather than
            // as their current values.
            cq.g_2<List<ChatItem>> messages = fragment.getViewModel().messages;
            // v() yields plain ints, the index here and the offset on the next line.
            int scrollIndex = fragment.getViewModel().listScrollIndex.v();
            int scrollOffset = fragment.getViewModel().listScrollOffset.v();
            cq.g_2<Integer> scrollToIndex = fragment.getViewModel().scrollToIndex;
            cq.g1_2 events = fragment.getViewModel().events;
            ChatTopBarState topBarState = (ChatTopBarState) chatStateFlow.getValue();
            InfiniteListState listState = fragment.getViewModel().getListState();
            ChatUiStateCopier uiStateCopier = fragment.getViewModel().getUiStateCopier();
            // j() yields the current time as a long, and loading on the next line is unboxed, so a
            // null there would throw.
            long currentTime = fragment.getViewModel().currentTimeState.j();
            boolean loading = (Boolean) fragment.getViewModel().loadingState.getValue();
            boolean voiceFlag = (Boolean) voiceFlagFlow.getValue();

            // Function references are remembered so they keep their identity across recompositions.
            ChatViewModel inputViewModel = fragment.getViewModel();
            boolean inputChanged = composer.I(inputViewModel);
            Object inputRef = composer.G();
            if (inputChanged || inputRef == empty) {
                // The first argument equals the number of parameters in the signature string, here
                // 1 for the ChatInputEvent. The receiver, owner class, method name and JVM
                // signature follow.
                inputRef = new IconRenderer(1, inputViewModel, ChatViewModel.class, "onInputEvent",
                        "onInputEvent(Lru/dalmenix/search2/activities/chat/data/ChatInputEvent;)V", 0);
                composer.x(inputRef);
            }
            kotlin.reflect.KFunction onInputEvent = (kotlin.reflect.KFunction) inputRef;

            ChatViewModel barViewModel = fragment.getViewModel();
            boolean barChanged = composer.I(barViewModel);
            Object barRef = composer.G();
            if (barChanged || barRef == empty) {
                barRef = new GiftViewModel(1, barViewModel, ChatViewModel.class, "onChatBarAction",
                        "onChatBarAction(Lru/dalmenix/search2/activities/chat/data/ChatActionEvent;)V", 0);
                composer.x(barRef);
            }
            kotlin.reflect.KFunction onChatBarAction = (kotlin.reflect.KFunction) barRef;

            // Keyed on the fragment itself, since this reference is bound to the fragment rather
            // than to its view model.
            boolean voiceCheckChanged = composer.I(fragment);
            Object voiceCheckRef = composer.G();
            if (voiceCheckChanged || voiceCheckRef == empty) {
                // Arity 0 with a boolean result, per the Z in its signature. It is passed on as a
                // Function0, so the callee receives that boolean when it invokes it.
                voiceCheckRef = new VoicePermissionCheckRef(0, fragment, ChatFragment.class, "checkVoiceRecordingAllowed",
                        "checkVoiceRecordingAllowed()Z", 0);
                composer.x(voiceCheckRef);
            }
            kotlin.reflect.KFunction checkVoiceRecordingAllowed = (kotlin.reflect.KFunction) voiceCheckRef;

            boolean profileChanged = composer.I(fragment);
            Object profileRef = composer.G();
            if (profileChanged || profileRef == empty) {
                profileRef = new OpenChatScreenRef(0, fragment, ChatFragment.class, "openOpponentProfile",
                        "openOpponentProfile()V", 0);
                composer.x(profileRef);
            }
            kotlin.reflect.KFunction openOpponentProfile = (kotlin.reflect.KFunction) profileRef;

            ChatViewModel bannerViewModel = fragment.getViewModel();
            boolean bannerChanged = composer.I(bannerViewModel);
            Object bannerRef = composer.G();
            if (bannerChanged || bannerRef == empty) {
                // Takes a single boolean, per the Z parameter in its signature.
                bannerRef = new IgnoreBannerShownRef(1, bannerViewModel, ChatViewModel.class, "onIgnoreBannerShown",
                        "onIgnoreBannerShown(Z)V", 0);
                composer.x(bannerRef);
            }
            kotlin.reflect.KFunction onIgnoreBannerShown = (kotlin.reflect.KFunction) bannerRef;

            boolean backChanged = composer.I(fragment);
            Object backRef = composer.G();
            if (backChanged || backRef == empty) {
                backRef = new ChatRefreshFunction(0, fragment, ChatFragment.class, "goBack", "goBack()V", 0);
                composer.x(backRef);
            }
            kotlin.reflect.KFunction goBack = (kotlin.reflect.KFunction) backRef;

            ChatViewModel adViewModel = fragment.getViewModel();
            boolean adChanged = composer.I(adViewModel);
            Object adRef = composer.G();
            if (adChanged || adRef == empty) {
                // fetchAd returns a NativeAdDelegate per its signature, so the Function0 handed on
                // yields that object when invoked.
                adRef = new ChatTypeProvider(0, adViewModel, ChatViewModel.class, "fetchAd",
                        "fetchAd()Lru/dalmenix/search2/features/ads/NativeAdDelegate;", 0);
                composer.x(adRef);
            }
            kotlin.reflect.KFunction fetchAd = (kotlin.reflect.KFunction) adRef;

            ChatViewModel scrollViewModel = fragment.getViewModel();
            boolean scrollChanged = composer.I(scrollViewModel);
            Object scrollRef = composer.G();
            if (scrollChanged || scrollRef == empty) {
                // Takes a long, per the J parameter in its signature.
                scrollRef = new ChatLongCallback(1, scrollViewModel, ChatViewModel.class, "scrollToMessage",
                        "scrollToMessage(J)V", 0);
                composer.x(scrollRef);
            }
            kotlin.reflect.KFunction scrollToMessage = (kotlin.reflect.KFunction) scrollRef;

            boolean reactionClickChanged = composer.I(fragment);
            Object reactionClickRef = composer.G();
            if (reactionClickChanged || reactionClickRef == empty) {
                // Arity 2 matches the message and String parameters. This reference and the next
                // two are passed to ChatScreen as two-argument en.n_2 callbacks.
                reactionClickRef = new MessageActionHandler(2, fragment, ChatFragment.class, "onMessageReactionClick",
                        "onMessageReactionClick(Lru/dalmenix/search2/activities/chat/data/ChatItemVO$ChatMessage;Ljava/lang/String;)V",
                        0);
                composer.x(reactionClickRef);
            }
            kotlin.reflect.KFunction onMessageReactionClick = (kotlin.reflect.KFunction) reactionClickRef;

            boolean actionChanged = composer.I(fragment);
            Object actionRef = composer.G();
            if (actionChanged || actionRef == empty) {
                // Takes the message and a menu action type, per its signature.
                actionRef = new ReactionVibrateAction(2, fragment, ChatFragment.class, "onMessageAction",
                        "onMessageAction(Lru/dalmenix/search2/activities/chat/data/ChatItemVO$ChatMessage;Lru/dalmenix/search2/core_ui/components/chat/ChatItemMenuVO$ActionType;)V",
                        0);
                composer.x(actionRef);
            }
            kotlin.reflect.KFunction onMessageAction = (kotlin.reflect.KFunction) actionRef;

            boolean reactionChanged = composer.I(fragment);
            Object reactionRef = composer.G();
            if (reactionChanged || reactionRef == empty) {
                reactionRef = new MessageReactionRef(2, fragment, ChatFragment.class, "onMessageReaction",
                        "onMessageReaction(Lru/dalmenix/search2/activities/chat/data/ChatItemVO$ChatMessage;Ljava/lang/String;)V",
                        0);
                composer.x(reactionRef);
            }
            kotlin.reflect.KFunction onMessageReaction = (kotlin.reflect.KFunction) reactionRef;

            boolean imageChanged = composer.I(fragment);
            Object imageRef = composer.G();
            if (imageChanged || imageRef == empty) {
                // showImage, and openFeed below, each take one long.
                imageRef = new OpenPhotoViewerAction(1, fragment, ChatFragment.class, "showImage", "showImage(J)V", 0);
                composer.x(imageRef);
            }
            kotlin.reflect.KFunction showImage = (kotlin.reflect.KFunction) imageRef;

            boolean feedChanged = composer.I(fragment);
            Object feedRef = composer.G();
            if (feedChanged || feedRef == empty) {
                feedRef = new ShowProfileAction(1, fragment, ChatFragment.class, "openFeed", "openFeed(J)V", 0);
                composer.x(feedRef);
            }
            kotlin.reflect.KFunction openFeed = (kotlin.reflect.KFunction) feedRef;

            boolean callChanged = composer.I(fragment);
            Object callRef = composer.G();
            if (callChanged || callRef == empty) {
                callRef = new ChatCallAction(0, fragment, ChatFragment.class, "voipCall", "voipCall()V", 0);
                composer.x(callRef);
            }
            kotlin.reflect.KFunction voipCall = (kotlin.reflect.KFunction) callRef;

            ChatViewModel refreshViewModel = fragment.getViewModel();
            boolean refreshChanged = composer.I(refreshViewModel);
            Object refreshRef = composer.G();
            if (refreshChanged || refreshRef == empty) {
                // refreshMessages takes a boolean, so it is passed on as a Function1.
                refreshRef = new BooleanReceiverFunction(1, refreshViewModel, ChatViewModel.class, "refreshMessages",
                        "refreshMessages(Z)V", 0);
                composer.x(refreshRef);
            }
            kotlin.reflect.KFunction refreshMessages = (kotlin.reflect.KFunction) refreshRef;

            ChatViewModel appendViewModel = fragment.getViewModel();
            boolean appendChanged = composer.I(appendViewModel);
            Object appendRef = composer.G();
            if (appendChanged || appendRef == empty) {
                // Arity 0, since appendMessages takes no arguments.
                appendRef = new StartViewModelFunction(0, appendViewModel, ChatViewModel.class, "appendMessages",
                        "appendMessages()V", 0);
                composer.x(appendRef);
            }
            kotlin.reflect.KFunction appendMessages = (kotlin.reflect.KFunction) appendRef;

            ChatViewModel errorViewModel = fragment.getViewModel();
            boolean errorChanged = composer.I(errorViewModel);
            Object errorRef = composer.G();
            if (errorChanged || errorRef == empty) {
                errorRef = new StateUpdateFunction(0, errorViewModel, ChatViewModel.class, "clearError", "clearError()V", 0);
                composer.x(errorRef);
            }
            kotlin.reflect.KFunction clearError = (kotlin.reflect.KFunction) errorRef;

            ChatViewModel saveScrollViewModel = fragment.getViewModel();
            boolean saveScrollChanged = composer.I(saveScrollViewModel);
            Object saveScrollRef = composer.G();
            if (saveScrollChanged || saveScrollRef == empty) {
                // saveListScroll takes a kotlin Pair, per its signature.
                saveScrollRef = new ValueStateUpdateFunction(1, saveScrollViewModel, ChatViewModel.class, "saveListScroll",
                        "saveListScroll(Lkotlin/Pair;)V", 0);
                composer.x(saveScrollRef);
            }
            kotlin.reflect.KFunction saveListScroll = (kotlin.reflect.KFunction) saveScrollRef;

            ChatViewModel readIndexViewModel = fragment.getViewModel();
            boolean readIndexChanged = composer.I(readIndexViewModel);
            Object readIndexRef = composer.G();
            if (readIndexChanged || readIndexRef == empty) {
                // Unlike the other blocks, this constructor gets an extra trailing argument 1.
                readIndexRef = new LikesEventAdapter(1, readIndexViewModel, ChatViewModel.class, "readListIndex",
                        "readListIndex(I)V", 0, 1);
                composer.x(readIndexRef);
            }
            kotlin.reflect.KFunction readListIndex = (kotlin.reflect.KFunction) readIndexRef;

            ChatViewModel visibleViewModel = fragment.getViewModel();
            boolean visibleChanged = composer.I(visibleViewModel);
            Object visibleRef = composer.G();
            if (visibleChanged || visibleRef == empty) {
                // Receives a java.util.List, per its signature.
                visibleRef = new UserIdsChangeFunction(1, visibleViewModel, ChatViewModel.class, "onVisibleMessagesChanged",
                        "onVisibleMessagesChanged(Ljava/util/List;)V", 0);
                composer.x(visibleRef);
            }
            kotlin.reflect.KFunction onVisibleMessagesChanged = (kotlin.reflect.KFunction) visibleRef;

            // Kept boxed, so a null value reaches ChatScreen as null instead of failing an
            // unboxing.
            Long pendingMessageId = (Long) fragment.getViewModel().pendingMessageId.getValue();
            int playbackPosition = fragment.getViewModel().playbackPosition.v();
            PlaybackState playbackState = (PlaybackState) fragment.getViewModel().playbackState.getValue();

            ChatViewModel voiceViewModel = fragment.getViewModel();
            boolean voiceChanged = composer.I(voiceViewModel);
            Object voiceRef = composer.G();
            if (voiceChanged || voiceRef == empty) {
                voiceRef = new GiftFragment(1, voiceViewModel, ChatViewModel.class, "playStopVoice",
                        "playStopVoice(Lru/dalmenix/search2/activities/chat/data/ChatItemVO$Voice;)V", 0);
                composer.x(voiceRef);
            }
            kotlin.reflect.KFunction playStopVoice = (kotlin.reflect.KFunction) voiceRef;

            // The repository comes from the view model's delegated property at index 15 of
            // delegatedProperties. It is read on every pass, not stored in the composer.
            FeedRepository feedRepository = (FeedRepository) fragment.getViewModel().feedRepository
                    .getValue(ChatViewModel.delegatedProperties[15]);

            ChatViewModel forbidViewModel = fragment.getViewModel();
            boolean forbidChanged = composer.I(forbidViewModel);
            Object forbidRef = composer.G();
            if (forbidChanged || forbidRef == empty) {
                forbidRef = new CardRenderer(0, forbidViewModel, ChatViewModel.class, "forbidPermission",
                        "forbidPermission()V", 0);
                composer.x(forbidRef);
            }
            kotlin.reflect.KFunction forbidPermission = (kotlin.reflect.KFunction) forbidRef;

            ChatViewModel allowViewModel = fragment.getViewModel();
            boolean allowChanged = composer.I(allowViewModel);
            Object allowRef = composer.G();
            if (allowChanged || allowRef == empty) {
                allowRef = new ChatViewModelLaunchRef(0, allowViewModel, ChatViewModel.class, "allowPermission",
                        "allowPermission()V", 0);
                composer.x(allowRef);
            }
            kotlin.reflect.KFunction allowPermission = (kotlin.reflect.KFunction) allowRef;

            ChatUiState chatUiState = fragment.getViewModel().getChatUiState();

            ChatViewModel promptsViewModel = fragment.getViewModel();
            boolean promptsChanged = composer.I(promptsViewModel);
            Object promptsRef = composer.G();
            if (promptsChanged || promptsRef == empty) {
                // getFirstPromptsFlow returns a Flow per its signature. Handing over the reference
                // as a Function0 means the flow is obtained only when the callee invokes it.
                promptsRef = new ChatBalanceFlowRef(0, promptsViewModel, ChatViewModel.class, "getFirstPromptsFlow",
                        "getFirstPromptsFlow()Lkotlinx/coroutines/flow/Flow;", 0);
                composer.x(promptsRef);
            }
            kotlin.reflect.KFunction firstPromptsFlow = (kotlin.reflect.KFunction) promptsRef;

            // These four casts are held in locals, while the rest are cast inline in the call,
            // with the same effect.
            Function1 onInputEventFunction = (Function1) onInputEvent;
            Function1 onChatBarActionFunction = (Function1) onChatBarAction;
            Function0 checkVoiceFunction = (Function0) checkVoiceRecordingAllowed;
            Function0 openProfileFunction = (Function0) openOpponentProfile;

            boolean deferredChanged = composer.I(fragment);
            Object deferredAction = composer.G();
            if (deferredChanged || deferredAction == empty) {
                // Unlike the method references, this is built from kind code 3 and the fragment,
                // though it is still keyed on the fragment.
                deferredAction = new DeferredAction(3, fragment);
                composer.x(deferredAction);
            }

            // Arguments are matched to ChatScreen only by position. Since most callbacks are
            // erased to Function0, Function1 or en.n_2, swapping two of the same shape would still
            // compile but wire the wrong action. The trailing 0 is the change mask passed on.
            ChatScreenKt.ChatScreen(messages, scrollIndex, scrollOffset, scrollToIndex, topBarState, listState,
                    uiStateCopier, loading, currentTime, voiceFlag, onInputEventFunction, onChatBarActionFunction,
                    checkVoiceFunction, openProfileFunction, (Function0) deferredAction, (Function1) onIgnoreBannerShown,
                    (Function0) goBack, (Function0) fetchAd, (Function1) scrollToMessage, (en.n_2) onMessageReactionClick,
                    (en.n_2) onMessageReaction, (en.n_2) onMessageAction, (Function1) showImage, (Function1) openFeed,
                    (Function0) voipCall, (Function1) refreshMessages, (Function0) appendMessages, (Function0) clearError,
                    (Function1) saveListScroll, (Function1) readListIndex, (Function1) onVisibleMessagesChanged, events,
                    pendingMessageId, playbackPosition, playbackState, (Function1) playStopVoice, feedRepository,
                    (Function0) forbidPermission, (Function0) allowPermission, chatUiState, (Function0) firstPromptsFlow,
                    composer, 0);
        } else {
            // Taken when w returns false: P is called, and no state is read and no reference is
            // touched on this pass.
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
