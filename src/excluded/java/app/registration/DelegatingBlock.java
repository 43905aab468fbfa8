package app.registration;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.c3_2;
import app.runtime.o_2;

/**
 * Calls AlertViewDialog.display with the captured modifier, provider and content, using the
 * composer supplied at invocation and returning Unit.
 */
public final class DelegatingBlock implements en.n_2 {
    public final g2.h_2 modifier;
    public final c3_2 provider;
    public final z1.h_2 content;
    public final int changed;

    public DelegatingBlock(g2.h_2 modifier, c3_2 provider, z1.h_2 content, int changed) {
        this.modifier = modifier;
        this.provider = provider;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) changedArg).intValue();
        // changed | 1 forces bit 0, so a captured 0 reaches w0_2.b as 1 and 8 reaches it as 9.
        int flags = w0_2.b(changed | 1);
        AlertViewDialog.display(this.modifier, this.provider, content, composer, flags);
        return Unit.INSTANCE;
    }
}
