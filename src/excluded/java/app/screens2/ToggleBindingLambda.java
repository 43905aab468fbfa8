/*
 * Calls SupportTicketsComponents.Content with the captured enabled flag and the composer from the
 * first argument. n1.w0_2.b gets a fixed 7 here rather than 1.
 */
package app.screens2;

import kotlin.Unit;

public final class ToggleBindingLambda implements en.n_2 {
    public final SupportTicketsComponents owner;
    public final boolean enabled;

    public ToggleBindingLambda(SupportTicketsComponents supportTicketsComponents, boolean z, int i) {
        this.owner = supportTicketsComponents;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Number) obj2).intValue();
        this.owner.Content(this.enabled, composer, n1.w0_2.b(7));
        return Unit.INSTANCE;
    }
}
