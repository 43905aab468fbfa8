/*
 * Captures the arguments of FriendsLayout (view model, tracker, enabled flag and click callback)
 * so the layout can be run again with a supplied composer. Each call passes w0_2.b(1) as the
 * flags.
 */
package app.friends.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import analytics.AnalyticsTracker;
import friends.FriendsViewModel2;

public final class FriendsLayoutRecomposer implements en.n_2 {
    public final FriendsViewModel2 viewModel;
    /**
     * Although named listType, this is typed as AnalyticsTracker; it is passed through unchanged
     * as FriendsLayout's second argument.
     */
    public final AnalyticsTracker listType;
    public final boolean enabled;
    public final Function1 onClick;

    public FriendsLayoutRecomposer(FriendsViewModel2 viewModel, AnalyticsTracker listType, boolean enabled, Function1 onClick, int flags) {
        this.viewModel = viewModel;
        this.listType = listType;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        FriendsLayoutKt.FriendsLayout(this.viewModel, this.listType, this.enabled, this.onClick, composer, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
