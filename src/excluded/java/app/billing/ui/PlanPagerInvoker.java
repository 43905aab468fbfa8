/*
 * Restart lambda for PlanCarousel that stores all of the carousel's arguments, including two
 * callbacks and a trailing index, so the carousel can be composed again later with a fresh
 * Composer.
 */
package app.billing.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import ui.Modifier;

public final class PlanPagerInvoker implements Function2 {
    public final List items;
    public final boolean enabled;
    public final Function1 onAction;
    public final boolean expanded;
    public final Function1 onClick;
    public final Modifier modifier;
    public final int changedFlags;
    public final int index;

    public PlanPagerInvoker(List items, boolean enabled, Function1 onAction, boolean expanded, Function1 onClick, Modifier modifier, int changedFlags, int index) {
        this.items = items;
        this.enabled = enabled;
        this.onAction = onAction;
        this.expanded = expanded;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ((Number) o1).intValue();
        // Argument order must match PlanCarousel: the Composer and the recomputed flags (stored
        // flags ORed with 1, so 8 becomes 9) come before the index, which goes last.
        BalanceRefillPlansKt.PlanCarousel(this.items, this.enabled, this.onAction, this.expanded, this.onClick, this.modifier, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.index);
        return Unit.INSTANCE;
    }
}
