/*
 * Calls ScrollDeltas.Content with a stored modifier and content padding, but only when w allows
 * it; otherwise only P runs.
 */
package app.compose.profile;

import kotlin.Unit;

import app.graphics.p2_2;

public final class DialogModifierContent implements en.n_2 {
    public final p2_2 modifier;
    public final z1.h_2 contentPadding;

    public DialogModifierContent(p2_2 modifier, z1.h_2 contentPadding) {
        this.modifier = modifier;
        this.contentPadding = contentPadding;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            // Both flag arguments are 0, so no changed state from the caller is passed down.
            ScrollDeltas.Content(this.modifier, this.contentPadding, composer, 0, 0);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
