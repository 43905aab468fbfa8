/*
 * Two-argument callback that holds a ComplaintDialogFragment together with an enabled flag, title,
 * subtitle and click handler. When invoked, it passes all of them unchanged to that fragment's
 * FlagRow along with the composer.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionLambda implements en.n_2 {

    public final ComplaintDialogFragment owner;
    public final boolean enabled;
    public final String title;
    public final String subtitle;
    public final Function1 onClick;

    public ActionLambda(ComplaintDialogFragment complaintDialogFragment, boolean enabled, String title, String subtitle, Function1 onClick, int i) {
        this.owner = complaintDialogFragment;
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
    }

    /**
     * FlagRow
     */
    public Object invoke(Object createdSubscription, Object p2) {
        p1.o_2 composer = (p1.o_2) createdSubscription;
        ((Integer) p2).getClass();
        int ZERO_INDEX = ComplaintDialogFragment.ZERO_INDEX;
        int b = n1.w0_2.b(1);
        // p2 must be a non-null Integer but its value is ignored; FlagRow instead receives
        // n1.w0_2.b(1) as its last argument.
        owner.FlagRow(this.enabled, this.title, this.subtitle, this.onClick, composer, b);
        return Unit.INSTANCE;
    }
}
