package app.settings.theme;

import app.compose4.ComposeChangedFlags;
import app.functions.ComposeLambda;
import app.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Re-invokes ColorThemeContent with the captured theme and callbacks.
 */
public final class ComposableInvoker implements ComposeLambda {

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

    @Override // app.functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The low bit is set on the stored changed flags before update; defaults is passed through
        // unchanged.
        int flags = ComposeChangedFlags.update(this.changed | 1);
        // Argument order must match the callee: theme, onSelect, onBack, composer, flags,
        // defaults.
        ColorThemeContentKt.ColorThemeContent(this.theme, this.onSelect, this.onBack, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
