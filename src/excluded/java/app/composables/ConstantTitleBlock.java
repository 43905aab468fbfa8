/*
 * Renders the stored tag through FieldRenderer.render with sm.v_2.b and flags 0 when composer.w
 * returns true, otherwise calls P; either way it returns Unit.
 */
package app.composables;

import app.compose.FieldRenderer;

import kotlin.Unit;

import app.runtime.o_2;

public final class ConstantTitleBlock implements en.n_2 {
    public final String tag;

    public ConstantTitleBlock(String tag) {
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // changed = 2 gives w false as its second argument; 0, 1 and 3 give true.
        if (composer.w(changed & 1, (changed & 3) != 2)) FieldRenderer.render(tag, sm.v_2.b, composer, 0);
        else composer.P();
        return Unit.INSTANCE;
    }
}
