/*
 * Restart lambda shared by two composables: the kind set by the chosen constructor decides whether
 * invoke draws TabSelector or LegalLinks. The first, second and onClick fields hold different
 * types per kind, so invoke casts each back to what its constructor stored.
 */
package app.billing.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import functions.BaseFunction;

import kotlin.jvm.functions.Function2;

import app.auth.screen.LegalLinksKt;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import ui.Modifier;

public final class PlanSheetInvoker implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final Object first;
    public final Object second;
    public final BaseFunction onClick;

    /**
     * Sets kind 0; onClick is cast to BaseFunction here, so a callback that is not a BaseFunction
     * fails at construction.
     */
    public PlanSheetInvoker(List list, PlanState planState, Modifier modifier, Function1 onClick, int i) {
        this.kind = 0;
        this.first = list;
        this.second = planState;
        this.modifier = modifier;
        this.onClick = (BaseFunction) onClick;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0:
                List list = (List) this.first;
                PlanState planState = (PlanState) this.second;
                Function1 callback = (Function1) this.onClick;
                ((Number) o2).intValue();
                // Kind 0 passes the list, plan state, modifier and callback with flags from
                // updateChangedFlags(1); the incoming flags are unboxed but not passed on.
                TabSelectorKt.TabSelector(list, planState, this.modifier, callback, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Function0 firstAction = (Function0) this.first;
                Function0 secondAction = (Function0) this.second;
                Function0 thirdAction = (Function0) this.onClick;
                ((Number) o2).intValue();
                // Kind 1 passes the three actions to LegalLinks in the order its constructor
                // received them.
                LegalLinksKt.LegalLinks(firstAction, secondAction, thirdAction, this.modifier, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    public PlanSheetInvoker(Function0 first, Function0 second, Function0 onClick, Modifier modifier, int i) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.onClick = (BaseFunction) onClick;
        this.modifier = modifier;
    }
}
