/*
 * Sends SwipeDirection.Left to onDismiss unless the dismissed flag captured at construction is
 * set. The flag is final, so each instance either always calls back or never does.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissLeftAction implements Function0 {
    public final boolean dismissed;
    public final Function1 onDismiss;

    /**
     * Parameters come as (onDismiss, dismissed), the reverse of the field order.
     */
    public DismissLeftAction(final Function1 onDismiss, final boolean dismissed) {
        this.dismissed = dismissed;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke() {
        if (dismissed) return Unit.INSTANCE;

        var direction = SwipeDirection.Left;
        onDismiss.invoke(direction);

        return Unit.INSTANCE;
    }
}
