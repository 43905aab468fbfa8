package app.registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.runtime.o_2;

/**
 * Calls ScrollDeltas.show with the captured action and the composer supplied at invocation, then
 * returns Unit.
 */
public final class RecomposeDelegateBlock implements en.n_2 {
    public final ScrollDeltas scrollDeltas;
    public final Function0 action;

    public RecomposeDelegateBlock(ScrollDeltas scrollDeltas, Function0 function0, int changed) {
        this.scrollDeltas = scrollDeltas;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) changedArg).intValue();
        // Flags are the constant w0_2.b(7), the same value that the kind 0 path of
        // CodeMethodChoiceBlock passes to show.
        int flags = w0_2.b(7);
        scrollDeltas.show(this.action, composer, flags);
        return Unit.INSTANCE;
    }
}
