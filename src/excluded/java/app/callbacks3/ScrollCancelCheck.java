/*
 * A one-argument callback that applies one animation step as a scroll and cancels the coroutine
 * when the scroll falls short. It negates the float delta unless the scroll state is reversed, and
 * converts it to an offset through the scroll logic. It then scrolls the settings fragment by that
 * offset and converts the amount returned back with the same sign. Finally it compares the
 * magnitude of that amount with the magnitude of the requested delta.
 */
package app.callbacks3;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import coroutines.CoroutineContextKey;

public final class ScrollCancelCheck implements Function1 {
    public final ScrollState scrollState;
    public final CoroutineContextKey continuation;
    public final AccountSettingsFragment settingsFragment;

    public ScrollCancelCheck(ScrollState state, ScrollAnimationState unused, CoroutineContextKey continuation, AccountSettingsFragment settingsFragment) {
        this.scrollState = state;
        this.continuation = continuation;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final Object invoke(Object delta) {
        // Example: with reverseDirection false, a delta of 5 is sent as -5. Multiplying the
        // returned amount by the same sign restores the caller's orientation, since sign times
        // sign is 1.
        float sign = scrollState.reverseDirection ? 1.0f : -1.0f;
        float scaledDelta = ((Float) delta).floatValue() * sign;
        ScrollLogic decay = scrollState.scrollLogic;
        long nanos = decay.reverseIfNeeded(decay.toOffset(scaledDelta));
        long remainingNanos = settingsFragment.scrollByOffset(nanos);
        float consumed = decay.toFloat(decay.reverseIfNeeded(remainingNanos)) * sign;
        // Cancel the animation when the scroll could not be fully consumed.
        if (Math.abs(consumed) < Math.abs(((Float) delta).floatValue())) {
            // Example: a delta of 10 with 6 consumed gives 6 < 10, so the job is cancelled with a
            // message quoting both numbers; consuming the full 10 leaves it running.
            String message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + ((Float) delta).floatValue() + ")";
            CancellationException cancellationException = new CancellationException(message);
            // The cause is set to null explicitly, so the exception carries only the message.
            cancellationException.initCause((Throwable)null);
            continuation.cancel(cancellationException);
        }
        return Unit.INSTANCE;
    }
}
