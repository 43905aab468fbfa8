/*
 * Replays BillSummaryKt.TitleRow with a stored text, count and enabled flag, plus two int words.
 * The change flags get the low bit and pass through updateChangedFlags, while the defaults word is
 * handed on as is.
 */
package app.velsavik.configuration;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class StringFlagsComposable implements Function2 {
    public final String text;
    public final int count;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    /**
     * The constructor order (enabled, count, changed, text, defaults) differs from both the field
     * order and the call order. Callers must follow it, since count, changed and defaults are all
     * ints.
     */
    public StringFlagsComposable(boolean enabled, int count, int changed, String text, int defaults) {
        this.text = text;
        this.count = count;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        BillSummaryKt.TitleRow(this.text, this.count, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
