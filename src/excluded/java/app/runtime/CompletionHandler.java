/*
 * Completion callback keyed by kind. Kind 0 closes a CompositionRunner under the runner's lock: it
 * records why the runner stopped and moves its state to ShutDown. Other kinds pass a View and the
 * Double argument to v41.a.
 */
package app.runtime;

import android.view.View;
import app.base.Exceptions;
import app.flow.ObservableState;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import yads.v41;

public final class CompletionHandler implements Function1 {
    public final int kind;
    public final Object target;
    /**
     * For kind 0, the failure known before completion; for other kinds, the View.
     */
    public final Object cause;

    public CompletionHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.cause = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                CompositionRunner runner = (CompositionRunner) target;
                Throwable th = (Throwable) cause;
                Throwable th2 = (Throwable) obj;
                synchronized (runner.lock) {
                    Throwable th4 = th;
                    // Only a non-null cause becomes closeCause. A completion throwable that is not
                    // a CancellationException is attached to it through Exceptions.addSuppressed.
                    // For example, a cause IOException with a completion IllegalStateException
                    // keeps the IOException and adds the other to it. With a null cause,
                    // closeCause is null.
                    if (th4 != null) {
                        if (th2 != null) {
                            if (th2 instanceof CancellationException) {
                                th2 = null;
                            }
                            if (th2 != null) {
                                Exceptions.addSuppressed(th4, th2);
                            }
                        }
                    } else {
                        th4 = null;
                    }
                    runner.closeCause = th4;
                    ObservableState state = runner.state;
                    CompositionRunner.State shutDown = CompositionRunner.State.ShutDown;
                    state.updateState(null, shutDown);
                }
                return Unit.INSTANCE;
            default:
                return v41.a((v41) target, (View) cause, ((Double) obj).doubleValue());
        }
    }
}
