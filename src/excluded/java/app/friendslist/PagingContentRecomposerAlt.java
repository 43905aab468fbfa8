/*
 * Captures the arguments of one FriendsList call and replays them on each invoke, handing the
 * stored state, navigator, tracker, callbacks, modifiers and placeholder to
 * FriendsListKt.FriendsList with the composer given to invoke.
 */
package app.friendslist;

import analytics.AnalyticsTracker;

import en.n_2;

import friendsmodel.FriendListModel.FriendListState;

import app.ui.compose2.n0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class PagingContentRecomposerAlt implements n_2 {
    public final int changed;
    public final n0_2 navigator;
    public final z1.h_2 placeholder;
    public final g2.h_2 contentModifier;
    public final AnalyticsTracker pagingState;
    public final z1.h_2 modifier;
    public final Function0 onRetry;
    public final FriendListState state;
    public final Function1 onAction;

    /**
     * The fields are assigned once here and never reassigned, so repeated invocations always see
     * the same captured values.
     */
    public PagingContentRecomposerAlt(FriendListState state, n0_2 navigator, AnalyticsTracker pagingState, Function0 onRetry, Function1 onAction, z1.h_2 modifier, g2.h_2 contentModifier, z1.h_2 placeholder, int changed) {
        this.state = state;
        this.navigator = navigator;
        this.pagingState = pagingState;
        this.onRetry = onRetry;
        this.onAction = onAction;
        this.modifier = modifier;
        this.contentModifier = contentModifier;
        this.placeholder = placeholder;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // A non-o_2 first argument fails this cast; the Integer second argument is unboxed but
        // plays no further part.
        o_2 composer = (o_2) composerObj;
        ((Integer) changedObj).intValue();
        // The stored changed value is OR-ed with 1 before w0_2.b, so bit 0 is always set: 4
        // becomes 5, and 5 is unchanged.
        FriendsListKt.FriendsList(this.state, this.navigator, this.pagingState, this.onRetry, this.onAction, this.modifier, this.contentModifier, this.placeholder, composer, w0_2.b(this.changed | 1));
        return Unit.a;
    }
}
