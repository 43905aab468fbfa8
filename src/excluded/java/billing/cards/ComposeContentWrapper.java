/*
 * Captures every argument of BillingErrorViewKt.BillingErrorContent except the composer. Invoking
 * it with a p1.o_2 calls BillingErrorContent with the stored enabled flag, label,
 * CloudsCardUiConfig, two Function0 values and g2.h_2, in constructor order, then returns Unit.
 */
package billing.cards;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.compose4.w0_2;

public final class ComposeContentWrapper implements en.n_2 {
    public final boolean enabled;
    public final String label;
    public final CloudsCardUiConfig onClick;
    public final Function0 onDismiss;
    public final Function0 modifier;
    public final g2.h_2 invoke;
    public final int $changed;

    public ComposeContentWrapper(boolean z, String label, CloudsCardUiConfig onClick, Function0 onDismiss, Function0 function0, g2.h_2 invoke, int i) {
        this.enabled = z;
        this.label = label;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.modifier = function0;
        this.invoke = invoke;
        this.$changed = i;
    }

    @Override // en.n_2
    public final Object invoke(Object composerObj, Object flagsObj) {
        p1.o_2 composer = (p1.o_2) composerObj;
        ((Integer) flagsObj).intValue();
        // Bit 0 of the stored $changed is forced on before w0_2.b, so 6 becomes 7 and 7 stays 7.
        int changedFlags = w0_2.b(this.$changed | 1);
        BillingErrorViewKt.BillingErrorContent(this.enabled, this.label, this.onClick, this.onDismiss, this.modifier, this.invoke, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
