/*
 * Calls MessageList.ProfileBar again with the values captured at construction and the composer
 * given to invoke, then returns Unit. The second invoke argument is unboxed but not used. The
 * flags passed on come from changedBits with bit 0 set, run through w0_2.b.
 */
package profile.ui;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

import model.UserProfile2;

public final class ProfileBarContent implements n_2 {
    public final boolean visible;
    public final int count;
    public final UserProfile2 viewer;
    public final UserProfile2 target;
    public final boolean isBlocked;
    public final Function1 onAction;
    public final int changedBits;

    public ProfileBarContent(boolean visible, int count, UserProfile2 viewer, UserProfile2 target, boolean isBlocked, Function1 onAction, int changedBits) {
        this.visible = visible;
        this.count = count;
        this.viewer = viewer;
        this.target = target;
        this.isBlocked = isBlocked;
        this.onAction = onAction;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an o_2, or the cast throws ClassCastException.
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();

        // Bit 0 is set before w0_2.b runs, so changedBits 4 goes in as 5 and 5 stays 5.
        int nextIconIndex = w0_2.b(changedBits | 1);
        MessageList.ProfileBar(visible, count, viewer, target, isBlocked, onAction, composer, nextIconIndex);
        return Unit.INSTANCE;
    }
}
