/*
 * Captures two subscriptions, a title, a selection callback and the caller's changed bits, and on
 * invoke renders them with SubscriptionItemKt.renderSubscriptionItem using the composer it
 * receives.
 */
package app.vip2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.Subscription;

public final class SubscriptionRecomposer implements en.n_2 {
    public final String title;
    public final Subscription subscription;
    public final Subscription otherSubscription;
    public final int changed;
    public final Function1 onSelect;

    /**
     * Both subscriptions and the title are stored unchecked and reach the renderer exactly as
     * given.
     */
    public SubscriptionRecomposer(Subscription subscription, Subscription otherSubscription, String title, Function1 onSelect, int changed) {
        this.subscription = subscription;
        this.otherSubscription = otherSubscription;
        this.title = title;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // The second argument is unboxed as an Integer but not used; the flags come only from the
        // stored changed value.
        p1.o_2 composer = (p1.o_2) composerObj;
        ((Integer) changedObj).intValue();
        // Bit 0 is set before w0_2.b, so a stored changed of 4 is passed as 5.
        int flags = n1.w0_2.b(changed | 1);
        SubscriptionItemKt.renderSubscriptionItem(this.subscription, otherSubscription, title, onSelect, composer, flags);
        return Unit.a;
    }
}
