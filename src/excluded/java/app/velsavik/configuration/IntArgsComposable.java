/*
 * Holds three int values and, when Compose invokes it with a Composer, draws them again through
 * BillSummaryKt.ValuesRow in the order first, second, third.
 */
package app.velsavik.configuration;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class IntArgsComposable implements Function2 {
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;

    public IntArgsComposable(int firstValue, int secondValue, int thirdValue, int changed) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The values go in stored order. All three are ints, so reordering would silently swap
        // what each position shows.
        BillSummaryKt.ValuesRow(this.firstValue, this.secondValue, this.thirdValue, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
