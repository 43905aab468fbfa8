/*
 * Replays ColorThemeContentKt.ColorThemeContent whenever invoked with a Composer, using the
 * captured theme, selection callback, no-argument action and defaults mask. The Integer argument
 * is ignored.
 */
package app.settings.theme;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposableInvoker implements Function2 {

    public final ColorTheme theme;

    public final Function1 onSelect;

    public final Function0 onBack;

    public final int changed;

    public final int defaults;

    public ComposableInvoker(ColorTheme colorTheme, Function1 function1, Function0 function0, int changed, int defaults) {
        this.theme = colorTheme;
        this.onSelect = function1;
        this.onBack = function0;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // OR-ing 1 sets the low bit of the stored changed value, so 2 becomes 3, before
        // updateChangedFlags; defaults is passed as stored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ColorThemeContentKt.ColorThemeContent(this.theme, this.onSelect, this.onBack, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
