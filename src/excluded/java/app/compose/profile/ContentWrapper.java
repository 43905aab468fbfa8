/*
 * Re-runs ActionButtons.Content with the onClick, selected, modifier and force values captured at
 * construction, so the same call can be repeated later from this object.
 */
package app.compose.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class ContentWrapper implements en.n_2 {
    public final Function0 onClick;
    public final boolean selected;
    public final z1.h_2 modifier;
    /**
     * This is the caller's flag word. invoke sets bit 0 before passing it through w0_2.b, so 6
     * becomes 7.
     */
    public final int changed;
    public final int force;

    public ContentWrapper(Function0 onClick, boolean selected, z1.h_2 modifier, int changed, int force) {
        this.onClick = onClick;
        this.selected = selected;
        this.modifier = modifier;
        this.changed = changed;
        this.force = force;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        ActionButtons.Content(this.onClick, this.selected, this.modifier, composer, w0_2.b(this.changed | 1), this.force);
        return Unit.a;
    }
}
