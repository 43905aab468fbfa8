/*
 * A content callback that draws SuperlikeComposables.SuperlikeContent from a title, subtitle, item
 * list, per-item content callback, snackbar host and one action. It also keeps the changed flags
 * so they can be adjusted on each call.
 */
package app.superlike;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui5.z2_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class TitledListContent implements en.n_2 {
    public final String title;
    public final String subtitle;
    /**
     * The list is stored as given and not copied, so later changes to it by the caller show up on
     * the next draw.
     */
    public final List items;
    public final en.o_2 itemContent;
    public final z2_2 snackbarHost;
    public final Function0 action;
    public final int changed;

    public TitledListContent(String s, String s1, List list0, en.o_2 itemContent, z2_2 snackbarHost, Function0 function0, int i) {
        this.title = s;
        this.subtitle = s1;
        this.items = list0;
        this.itemContent = itemContent;
        this.snackbarHost = snackbarHost;
        this.action = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        o_2 composer = (o_2) p0;
        ((Integer) p1).intValue();
        // The low bit is set on the stored changed value: 0 gives w0_2.b(1), and 4 gives
        // w0_2.b(5).
        int i2 = w0_2.b(this.changed | 1);
        SuperlikeComposables.SuperlikeContent(this.title, this.subtitle, this.items, this.itemContent, this.snackbarHost, this.action, composer, i2);
        return Unit.INSTANCE;
    }
}
