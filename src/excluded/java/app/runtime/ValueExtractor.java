/*
 * Stateless Function1 whose kind picks one of three actions: run a CompositionTracker.Entry's
 * callback if it has one, delegate to h22.c, or read an AnimationVector1D's value as an Integer.
 */
package app.runtime;

import app.actions.ActionCallback;
import app.animation.AnimationVector1D;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import yads.h22;

public final class ValueExtractor implements Function1 {
    public final int kind;

    public ValueExtractor(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                ActionCallback callback = ((CompositionTracker.Entry) obj).callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                return h22.c(obj);
            default:
                // The int cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
                return Integer.valueOf((int) ((AnimationVector1D) obj).value);
        }
    }
}
