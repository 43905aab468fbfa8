/*
 * Binds a Subscription to a one-argument callback, so invoking this action passes that
 * subscription's id to the callback.
 */
package app.vip2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.Subscription;

public final class SubscriptionClickAction implements Function0 {
    public final Function1 onSubscriptionId;
    public final Subscription otherSubscription;

    public SubscriptionClickAction(Function1 onSubscriptionId, Subscription otherSubscription) {
        this.onSubscriptionId = onSubscriptionId;
        this.otherSubscription = otherSubscription;
    }

    @Override
    public final Object invoke() {
        // The id is read each time invoke runs, not when the action is built.
        String id = otherSubscription.getId();
        // The callback's return value is discarded; the action always returns Unit.
        this.onSubscriptionId.invoke(id);
        return Unit.a;
    }
}
