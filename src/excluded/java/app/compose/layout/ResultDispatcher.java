/*
 * Ignores its p0_2 argument beyond the cast and pushes the listener's data into whichever target
 * the source offers. It then returns a ParamsContent.ClearDisposable for the same source and
 * listener.
 */
package app.compose.layout;

import compat.s0_2;
import app.runtime.p0_2;

import kotlin.jvm.functions.Function1;

public final class ResultDispatcher implements Function1 {
    public final e.c_2 source;
    public final ToggleHolder listener;

    public ResultDispatcher(e.c_2 source, ToggleHolder listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj0) {
        p0_2 result = (p0_2) obj0;
        e.c_2 source = this.source;
        w6.c_2 callback = source.a;
        ToggleHolder listener = this.listener;
        // Source field a takes priority, and b is used only when a is null. With both null, the
        // call throws IllegalStateException and no disposable is returned.
        if (callback != null) {
            w6.c_2.a(callback, listener.state);
        } else {
            s0_2 fallback = source.b;
            if (fallback == null) throw new IllegalStateException("Unreachable");
            fallback.b(listener.button);
        }
        return new ParamsContent.ClearDisposable(source, listener);
    }
}
