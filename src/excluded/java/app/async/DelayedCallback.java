/*
 * Sleeps the running thread for delay milliseconds, then passes Unit.INSTANCE to
 * callback.onResult. Any Throwable from either step, InterruptedException included, propagates
 * unchanged through sneakyThrow.
 */
package app.async;

import kotlin.Unit;

public final class DelayedCallback implements Runnable {
    public final long delay;
    public final ResultCallback callback;

    public DelayedCallback(long delay, ResultCallback callback) {
        this.delay = delay;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // A negative delay makes Thread.sleep throw IllegalArgumentException, so the callback
            // is never reached.
            Thread.sleep(this.delay);
            this.callback.onResult(Unit.INSTANCE);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as InterruptedException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
