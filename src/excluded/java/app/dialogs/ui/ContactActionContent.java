/*
 * Replays EmptyConversation.UserName for the stored userModel with w0_2.b(1) when invoked.
 * EmptyConversationScreen calls UserName directly with flags 0 instead.
 */
package app.dialogs.ui;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

import zz.j_2;

public final class ContactActionContent implements en.n_2 {

    public final j_2 userModel;

    public ContactActionContent(j_2 userModel, int i) {
        this.userModel = userModel;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        o_2 composer2 = (o_2) composer;
        ((Number) i).intValue();
        EmptyConversation.UserName(this.userModel, (o_2) composer2, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
