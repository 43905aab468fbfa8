/*
 * Holds a state, an action and an edit flag and, when invoked, calls showSuperlikeAction with them
 * and the given composer, exactly as SuperlikeContent does.
 */
package app.sympathy3;

import kotlin.Unit;
import models.SuperlikeUiState;
import ru.dalmenix.search2.data.fenbefen.SuperlikeAction;

public final class SuperlikeContentAlt implements en.n_2 {
    public final int $$changed;
    public final boolean $canEdit;
    public final SuperlikeUiState $state;
    public final SuperlikeAction this_SuperlikeContentAlt;

    public SuperlikeContentAlt(SuperlikeUiState superlikeUiState, SuperlikeAction superlikeAction, boolean z, int i) {
        this.$state = superlikeUiState;
        this.this_SuperlikeContentAlt = superlikeAction;
        this.$canEdit = z;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // Setting the low bit with | 1 leaves odd values as they are: 5 stays 5, while 4 becomes
        // 5, before n1.w0_2.b.
        int changed = n1.w0_2.b(this.$$changed | 1);
        SuperlikeScreenKt.showSuperlikeAction(this.$state, this.this_SuperlikeContentAlt, this.$canEdit, composer, changed);
        return Unit.INSTANCE;
    }
}
