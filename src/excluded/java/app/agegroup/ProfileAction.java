/*
 * A Function0 whose result depends on kind. Kind 0 feeds a stored AgeGroupOptionUi to a stored
 * Function1 and returns Unit; any other kind takes a value from a stored a1.k_2 and a supplier and
 * wraps it in a new e4.m_2.
 */
package app.agegroup;

import e4.m_2;
import e4.n_2;

import f3.z_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.writeme.AgeGroupOptionUi;

public final class ProfileAction implements Function0 {
    public final int kind;
    public final Object $page;
    public final Object $onClick;

    public ProfileAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.$page = obj;
        this.$onClick = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both Object fields are cast per branch, so a kind that doesn't match the stored objects
        // fails with ClassCastException.
        switch (this.kind) {
            case 0:
                ((Function1) this.$page).invoke((AgeGroupOptionUi) this.$onClick);
                return Unit.INSTANCE;
            default:
                // The supplier runs on every invoke, so each call uses its current z_2 value,
                // which passes through S0 and n_2.c before wrapping.
                long globalPosition = n_2.c(((a1.k_2) this.$page).S0((z_2) ((Function0) this.$onClick).invoke()));
                return new m_2(globalPosition);
        }
    }
}
