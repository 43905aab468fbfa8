/*
 * Composable lambda that captures the twenty arguments of the message item composable and passes
 * them back in one call when invoked. The fields are final and set once, so each invoke renders
 * the same item, callbacks and flags, though state objects held by reference can still change
 * between invokes. The incoming mask is read only for its type, and the call always gets a mask
 * built from 1.
 */
package chat.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.links.PlaybackState;
import app.reflect.ChatLoader;
import app.reflect.ChatUiState;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.repositories.FeedRepository;

public final class ThreadScreenContent implements Function2 {
    public final ChatLoader $state;
    public final boolean $srpIsActive;
    public final Function1 $zone;
    /**
     * $item, $viewModel and $makeCopy are Function2 slots, forwarded in that order without being
     * invoked here.
     */
    public final Function2 $item;
    public final Function2 $viewModel;
    public final Function2 $makeCopy;
    public final Function1 $wizardManager;
    public final Function1 $onPurchase;
    public final Function0 $onRefresh;
    /**
     * $quickMenuWidth and $audioFocusRequest are boxed Longs, so either can be null when it
     * reaches the message item.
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
    public final Long $audioFocusRequest;
    public final Function1 $waitingState;

    /**
     * Each argument is copied into its field without checks. The parameters are in the same order
     * as the call in invoke, which keeps the two in step.
     */
    public ThreadScreenContent(final ChatLoader $state, final boolean $srpIsActive, final Function1 $zone, final Function2 $item, final Function2 $viewModel, final Function2 $makeCopy, final Function1 $wizardManager, final Function1 $onPurchase, final Function0 $onRefresh, final Long $quickMenuWidth, final int $emptyState, final PlaybackState $arrangement, final Function1 $audioMessages, final FeedRepository $type, final Function0 $onGalleryClick, final Function0 $sentMessageTone, final ChatUiState $value, final boolean $callState, final Long $audioFocusRequest, final Function1 $waitingState, final int $compactDensityValue) {
        this.$state = $state;
        this.$srpIsActive = $srpIsActive;
        this.$zone = $zone;
        this.$item = $item;
        this.$viewModel = $viewModel;
        this.$makeCopy = $makeCopy;
        this.$wizardManager = $wizardManager;
        this.$onPurchase = $onPurchase;
        this.$onRefresh = $onRefresh;
        this.$quickMenuWidth = $quickMenuWidth;
        this.$emptyState = $emptyState;
        this.$arrangement = $arrangement;
        this.$audioMessages = $audioMessages;
        this.$type = $type;
        this.$onGalleryClick = $onGalleryClick;
        this.$sentMessageTone = $sentMessageTone;
        this.$value = $value;
        this.$callState = $callState;
        this.$audioFocusRequest = $audioFocusRequest;
        this.$waitingState = $waitingState;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // A first argument that is not a Composer, or a null or non-Number second one, throws
        // before the call.
        final Composer composer = (Composer)o;
        ((Number)o2).intValue();
        // Built from bit 0 alone, so the message item gets the same mask on every invoke.
        final int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The composer and mask go last. Many neighbours share a type (Function1, Function2,
        // Function0, Long), so a swap compiles but wires the wrong value.
        ChatScreenKt.MessageItem(this.$state, this.$srpIsActive, this.$zone, this.$item, this.$viewModel, this.$makeCopy, this.$wizardManager, this.$onPurchase, this.$onRefresh, this.$quickMenuWidth, this.$emptyState, this.$arrangement, this.$audioMessages, this.$type, this.$onGalleryClick, this.$sentMessageTone, this.$value, this.$callState, this.$audioFocusRequest, this.$waitingState, composer, changed);
        return Unit.INSTANCE;
    }
}
