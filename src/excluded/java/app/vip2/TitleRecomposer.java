package app.vip2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.Subscription;

/**
 * Captures a subscription, title and selection callback, and on invoke renders them with
 * SubscriptionItemScreen.renderSubscriptionItem and the composer it receives.
 */
public final class TitleRecomposer implements en.n_2 {
    public final String title;
    public final Subscription subscription;
    public final Function1 onSelect;

    /**
     * changed is accepted but not kept; invoke never reads it.
     */
    public TitleRecomposer(Subscription subscription, String title, Function1 onSelect, int changed) {
        this.subscription = subscription;
        this.title = title;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        p1.o_2 composer = (p1.o_2) composerObj;
        ((Integer) changedObj).intValue();
        // The flags always come from the fixed value 1 through w0_2.b, regardless of the
        // constructor's changed argument.
        int flags = n1.w0_2.b(1);
        SubscriptionItemScreen.renderSubscriptionItem(this.subscription, this.title, onSelect, composer, flags);
        return Unit.INSTANCE;
    }
}
