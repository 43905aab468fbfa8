/*
 * Two-argument callback holding character info and a g2.h_2 modifier. invoke forwards both to
 * StateScaffold.apply, with the first argument cast to p1.o_2 as composer and flags from
 * w0_2.b(1).
 */
package app.invokers;

import kotlin.Unit;

import app.compose4.w0_2;

import app.character.CharacterInfo;

/**
 * Recomposition callback that calls StateScaffold.apply with the captured arguments.
 */
public final class StateInvoker implements en.n_2 {

    public final CharacterInfo info;

    public final g2.h_2 modifier;

    public StateInvoker(CharacterInfo characterInfo, g2.h_2 modifier, int flags) {
        this.info = characterInfo;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // The second argument must be an Integer; its value is discarded.
        p1.o_2 composer = (p1.o_2) arg1;
        ((Integer) arg2).intValue();
        int changedFlags = w0_2.b(1);
        StateScaffold.apply(info, modifier, composer, changedFlags);
        return Unit.a;
    }
}
