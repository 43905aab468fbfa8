/*
 * One class serves two lambdas, chosen by the constructor used. The no-argument form sets kind to
 * 1, and invoke then returns the weight of the FontWeight passed second. The int form sets kind to
 * 0, and invoke then draws BillSummaryKt.EmptyRow with the Composer passed first.
 */
package app.velsavik.configuration;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.fonts.FontWeight;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class SwitchComposable implements Function2 {
    // 0 renders the empty row, any other value reads the weight of the second argument.
    public final int kind;

    public SwitchComposable() {
        kind = 1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                BillSummaryKt.EmptyRow(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            default:
                return ((FontWeight) obj2).weight;
        }
    }

    /**
     * The int value is not read; only the choice of this constructor decides the behaviour.
     */
    public SwitchComposable(int ignored) {
        kind = 0;
    }
}
