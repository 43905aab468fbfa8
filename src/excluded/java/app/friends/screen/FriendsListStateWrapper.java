/*
 * Holds every argument FriendsScreen takes, so the whole screen can be run again later against a
 * given composer. That covers the state, a tracker, an enabled flag, four n0_2 values, three
 * callbacks and a content lambda. invoke forwards the fields in constructor order and passes
 * w0_2.b(1) as flags.
 */
package app.friends.screen;

import app.ui.compose2.n0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import analytics.AnalyticsTracker;
import friends.FriendsViewModel2;

public final class FriendsListStateWrapper implements en.n_2 {
    public final FriendsViewModel2.FriendsState state;
    public final AnalyticsTracker listType;
    public final boolean enabled;
    /**
     * The four n0_2 values are matched by position only, so reordering them in the constructor or
     * in invoke changes which one FriendsScreen receives in each slot.
     */
    public final n0_2 friendsA;
    public final n0_2 friendsB;
    public final n0_2 friendsC;
    public final n0_2 friendsD;
    public final Function1 onDispatch;
    public final Function1 onMenu;
    /**
     * A two-argument lambda, passed to FriendsScreen between onMenu and onSelect.
     */
    public final en.n_2 content;
    public final Function1 onSelect;

    public FriendsListStateWrapper(FriendsViewModel2.FriendsState state, AnalyticsTracker listType, boolean enabled, n0_2 friendsA, n0_2 friendsB, n0_2 friendsC, n0_2 friendsD, Function1 onDispatch, Function1 onMenu, en.n_2 content, Function1 onSelect, int flags) {
        this.state = state;
        this.listType = listType;
        this.enabled = enabled;
        this.friendsA = friendsA;
        this.friendsB = friendsB;
        this.friendsC = friendsC;
        this.friendsD = friendsD;
        this.onDispatch = onDispatch;
        this.onMenu = onMenu;
        this.content = content;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        FriendsScreenKt.FriendsScreen(this.state, this.listType, this.enabled, this.friendsA, this.friendsB, this.friendsC, this.friendsD, this.onDispatch, this.onMenu, this.content, this.onSelect, composer, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
