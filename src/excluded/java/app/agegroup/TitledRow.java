package app.agegroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class TitledRow implements en.n_2 {
    public final boolean $currentUser;
    public final String $otherUser;
    public final Function0 $navigator;

    /**
     * The leading int is not stored. The boolean goes last in the call below, after the composer.
     */
    public TitledRow(int i, String str, Function0 function0, boolean z) {
        this.$otherUser = str;
        this.$currentUser = z;
        this.$navigator = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        // The flags are always built from 1, whatever the caller passes in obj2.
        AgeGroupSheetKt.AgeGroupOptionItem(w0_2.b(1), this.$otherUser, this.$navigator, ComposeComposer, this.$currentUser);
        return Unit.INSTANCE;
    }
}
