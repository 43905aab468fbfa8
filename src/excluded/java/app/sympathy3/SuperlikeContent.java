/*
 * Re-invokable content that calls showSuperlikeAction again with the state, action and edit flag
 * captured at construction.
 */
package app.sympathy3;

import kotlin.Unit;
import models.SuperlikeUiState;
import ru.dalmenix.search2.data.fenbefen.SuperlikeAction;

public final class SuperlikeContent implements en.n_2 {
    public final int $$changed;
    public final boolean $canEdit;
    public final SuperlikeUiState $state;
    public final SuperlikeAction this_SuperlikeContent;

    public SuperlikeContent(SuperlikeUiState superlikeUiState, SuperlikeAction superlikeAction, boolean z, int i) {
        this.$state = superlikeUiState;
        this.this_SuperlikeContent = superlikeAction;
        this.$canEdit = z;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // The stored changed bits are ORed with 1 before n1.w0_2.b, so with $$changed = 6 the
        // value passed in is 7; the second argument of invoke is not read.
        int changed = n1.w0_2.b(this.$$changed | 1);
        SuperlikeScreenKt.showSuperlikeAction(this.$state, this.this_SuperlikeContent, this.$canEdit, composer, changed);
        return Unit.INSTANCE;
    }
}
