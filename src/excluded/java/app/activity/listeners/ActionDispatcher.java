/*
 * Implements a one-argument callback whose behaviour is fixed by the variant given at
 * construction, each variant casting the stored target and the argument to a different pair of
 * types. Variant 0 refreshes an ApplicationActivity, variant 1 hands an Exception to jk1.b, and
 * any other variant hands a boolean to rg2.a.
 */
package app.activity.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.application.ApplicationActivity;

import yads.jk1;
import yads.kv1;
import yads.rg2;

public final class ActionDispatcher implements Function1 {
    public final int variant;
    public final Object target;

    public ActionDispatcher(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int variant = this.variant;
        Object target = this.target;
        // A target or argument of the wrong type for the chosen variant fails with a
        // ClassCastException only when invoke runs, not at construction.
        switch (variant) {
            case 0:
                ApplicationActivity applicationActivity = (ApplicationActivity) target;
                ((Boolean) obj).booleanValue();
                kotlin.reflect.KProperty<Object>[] properties = ApplicationActivity.delegatedProperties;
                // The Boolean argument is unboxed but its value plays no part; the activity
                // refreshes the same way for true and false.
                applicationActivity.updateState();
                return Unit.INSTANCE;
            case 1:
                return jk1.b((en.n_2) target, (Exception) obj);
            default:
                return rg2.a((kv1) target, ((Boolean) obj).booleanValue());
        }
    }
}
