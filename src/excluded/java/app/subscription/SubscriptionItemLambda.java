/*
 * Callback that composes SubscriptionItem again with the subscription, the selection flag, the
 * click handler, the modifier and the enabled flag captured by the constructor.
 */
package app.subscription;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.runtime.ComposeRuntime;
import app.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.data.Subscription;

public final class SubscriptionItemLambda implements Function2 {
    public final Subscription $subscription;
    public final boolean $isSelected;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final boolean $isEnabled;

    public SubscriptionItemLambda(Subscription subscription, boolean isSelected, Function0 onClick, Modifier modifier, boolean isEnabled, int i) {
        this.$subscription = subscription;
        this.$isSelected = isSelected;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$isEnabled = isEnabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeRuntime composeRuntime = (ComposeRuntime) obj;
        // The changed flags are always made from the constant 1, and the integer the runtime
        // passes as the second argument is ignored.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        SubscriptionItemKt.SubscriptionItem(this.$subscription, this.$isSelected, $onClick, $modifier, $isEnabled, composeRuntime, i);
        return Unit.INSTANCE;
    }
}
