/*
 * Draws a CardBrand for an InfoState with a MessageList for the same item and selected flag as its
 * content, but only when w allows it.
 */
package app.compose.profile;

import app.dialog2.DialogState.InfoState;

import kotlin.Unit;

public final class TitleSection implements en.n_2 {
    public final InfoState item;
    public final boolean selected;

    public TitleSection(InfoState item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            InfoState infoState = this.item;
            boolean selected = this.selected;
            // The second argument is null. The MessageList content is wrapped under key
            // 1513192911, with flags 384 and 2.
            CardBrand.Content(infoState, null, z1.i_2.c(1513192911, composer, new MessageList(infoState, selected)), composer, 384, 2);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
