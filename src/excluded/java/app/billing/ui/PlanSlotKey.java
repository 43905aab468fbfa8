/*
 * Forms a key from an Integer by passing it with the prefix "plan-slot-" to ep_2.b.
 */
package app.billing.ui;

import io.appmetrica.analytics.impl.ep_2;

import kotlin.jvm.functions.Function1;

public final class PlanSlotKey implements Function1 {
    @Override
    public final Object invoke(Object o) {
        return ep_2.b((Integer) o, "plan-slot-");
    }
}
