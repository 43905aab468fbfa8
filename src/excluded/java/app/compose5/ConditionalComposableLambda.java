/*
 * One function type that covers two call shapes, chosen by kind. For kind 0, target is cast to
 * ComposableStateHolder and its render is called. For any other kind, target is cast to s0_2 and
 * its a method is called. Both get w0_2.b(1) and the p1.o_2 first argument, and both return Unit.
 */
package app.compose5;

import kotlin.Unit;

import app.compose4.w0_2;

import y.s0_2;

public final class ConditionalComposableLambda implements en.n_2 {
    // Selects which of the two bodies below runs.
    public final int kind;
    /**
     * target must match kind, or the cast in invoke throws ClassCastException, for example kind 0
     * paired with an s0_2 target.
     */
    public final Object target;

    public ConditionalComposableLambda(int changed, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    ComposableStateHolder holder = (ComposableStateHolder) target;
                    p1.o_2 composer = (p1.o_2) composerArg;
                    holder.render(w0_2.b(1), composer);
                    return Unit.INSTANCE;
                }
            default:
                {
                    s0_2 content = (s0_2) target;
                    p1.o_2 composer = (p1.o_2) composerArg;
                    content.a(w0_2.b(1), composer);
                    return Unit.INSTANCE;
                }
        }
    }
}
