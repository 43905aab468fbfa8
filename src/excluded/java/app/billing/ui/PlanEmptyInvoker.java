package app.billing.ui;

import kotlin.Unit;

import lambdas.ComposeLambda;
import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;

/**
 * Holds no state, so one instance can redraw NoRussiaNotice any number of times.
 */
public final class PlanEmptyInvoker implements ComposeLambda {
    @Override
    public final Object invoke(Object o, Object o2) {
        ((Number) o2).intValue();
        BalanceRefillPlansKt.NoRussiaNotice(ComposeChangedFlags.updateChangedFlags(1), (Composer) o);
        return Unit.INSTANCE;
    }
}
