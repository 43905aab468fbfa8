/*
 * Replays a WriteMeServiceSheetKt.WriteMeServiceSheet call with a stored Function0, passing the
 * first invoke argument as the p1.o_2 parameter.
 */
package app.agegroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class ClickableRow implements en.n_2 {
    public final int $$changed;
    public final Function0 $currentUser;

    public ClickableRow(int i, Function0 function0) {
        this.$currentUser = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        // OR-ing 1 sets bit zero of the stored int before w0_2.b, so 4 becomes 5 and 5 stays 5.
        int changed = w0_2.b(this.$$changed | 1);
        WriteMeServiceSheetKt.WriteMeServiceSheet(this.$currentUser, ComposeComposer, changed);
        return Unit.INSTANCE;
    }
}
