/*
 * For kind 0, reports the authorization analytics bundle stored in an AuthorizationErrorFragment's
 * arguments at most once per fragment, then returns Unit. Any other kind passes the payload to
 * tq3.e1.
 */
package app.util.callbacks;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class AnalyticsErrorFunction implements Function0 {
    public final int kind;
    public final Object payload;

    public AnalyticsErrorFunction(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Bundle bundle;
        switch (this.kind) {
            case 0:
                AuthorizationErrorFragment fragment = (AuthorizationErrorFragment) this.payload;
                // The flag is set before the lookup, so a later call does nothing even if this one
                // found no bundle to report.
                if (!fragment.errorReported) {
                    fragment.errorReported = true;
                    Bundle arguments = fragment.getArguments();
                    // Null arguments or a missing "authorization_analytics_error" entry skip the
                    // report without error.
                    if (arguments != null && (bundle = arguments.getBundle("authorization_analytics_error")) != null) {
                        ListHelper.Companion.getClass();
                        ListHelper.reportError(bundle);
                    }
                }
                return Unit.INSTANCE;
            default:
                return tq3.e1((tq3) this.payload);
        }
    }
}
