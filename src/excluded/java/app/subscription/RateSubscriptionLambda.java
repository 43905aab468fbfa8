/*
 * Callback that composes SubscriptionList again with the rate, the optional price override, the
 * subscription list, the modifier and the selection flag captured by the constructor.
 */
package app.subscription;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.rate.RateModel;
import app.runtime.ComposeRuntime;
import app.ui.Modifier;

import java.util.List;

import kotlin.Unit;

public final class RateSubscriptionLambda implements Function2 {
    public final RateModel.RateInfo $rate;
    public final Integer $priceOverride;
    public final List $subscriptions;
    public final Modifier $modifier;
    public final boolean $isSelected;

    public RateSubscriptionLambda(RateModel.RateInfo rate, Integer priceOverride, List subscriptions, Modifier modifier, boolean isSelected, int i) {
        this.$rate = rate;
        this.$priceOverride = priceOverride;
        this.$subscriptions = subscriptions;
        this.$modifier = modifier;
        this.$isSelected = isSelected;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeRuntime composeRuntime = (ComposeRuntime) obj;
        // The flags passed on come from the constant 3073 through updateChangedFlags. The
        // runtime's second argument is not used, and it is cast only for the first.
        int i = RecomposeScopeImplKt.updateChangedFlags(3073);
        SubscriptionListKt.SubscriptionList(this.$rate, this.$priceOverride, $subscriptions, $modifier, $isSelected, composeRuntime, i);
        return Unit.INSTANCE;
    }
}
