/*
 * Re-runs TextRenderer.Content with the item, selected flag, content lambda, flag word and force
 * value captured at construction.
 */
package app.compose.profile;

import app.dialog2.DialogState.InfoState;

import kotlin.Unit;

import app.compose4.w0_2;

public final class ItemContentWithArgs implements en.n_2 {
    public final InfoState item;
    public final boolean selected;
    public final en.o_2 content;
    /**
     * invoke passes this value with bit 0 set through w0_2.b, so 2 becomes 3.
     */
    public final int changed;
    public final int force;

    public ItemContentWithArgs(InfoState item, boolean selected, en.o_2 content, int changed, int force) {
        this.item = item;
        this.selected = selected;
        this.content = content;
        this.changed = changed;
        this.force = force;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        TextRenderer.Content(this.item, this.selected, this.content, composer, w0_2.b(this.changed | 1), this.force);
        return Unit.a;
    }
}
