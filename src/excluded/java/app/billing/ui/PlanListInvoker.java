/*
 * Restart lambda for PlanList that captures the items, enabled flag, selection callback, modifier,
 * extra boolean option and changed flags, and replays them against each Composer it is passed.
 */
package app.billing.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import ui.Modifier;

public final class PlanListInvoker implements Function2 {
    public final List items;
    public final boolean enabled;
    public final Function1 onSelect;
    public final Modifier modifier;
    public final boolean flag;
    public final int changedFlags;

    public PlanListInvoker(List items, boolean enabled, Function1 onSelect, Modifier modifier, boolean flag, int changedFlags) {
        this.items = items;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ((Number) o1).intValue();
        // The stored flags are ORed with 1 before updateChangedFlags, so flags 0 become 1 and 4
        // become 5; the second argument's value is discarded.
        BalanceRefillPlansKt.PlanList(this.items, this.enabled, this.onSelect, this.modifier, this.flag, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
