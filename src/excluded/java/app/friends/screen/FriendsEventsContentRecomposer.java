/*
 * Stores a view model and an action callback so that each call with a composer runs
 * FriendsEventsContent again with those same two values, passing w0_2.b(1) as its flags argument
 * and returning Unit.
 */
package app.friends.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import friends.FriendsViewModel2;

public final class FriendsEventsContentRecomposer implements en.n_2 {
    public final FriendsViewModel2 viewModel;
    public final Function1 onAction;

    public FriendsEventsContentRecomposer(FriendsViewModel2 viewModel, Function1 onAction, int flags) {
        this.viewModel = viewModel;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        FriendsEventsContentKt.FriendsEventsContent(this.viewModel, this.onAction, composer, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
