package app.settings.theme;

import app.compose4.ComposeChangedFlags;
import app.functions.ComposeLambda;
import app.modifier.Modifier;
import app.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Re-invokes ThemeOption with the captured modifier, resources, selection and click handler.
 */
public final class ComposableBlockWithFlags implements ComposeLambda {

    public final Modifier modifier;

    public final int titleRes;

    public final int previewRes;

    public final boolean selected;

    public final Function0 onClick;

    public ComposableBlockWithFlags(Modifier modifier, int titleRes, int previewRes, boolean selected, Function0 function0, int changed) {
        this.modifier = modifier;
        this.titleRes = titleRes;
        this.previewRes = previewRes;
        this.selected = selected;
        this.onClick = function0;
    }

    @Override // app.functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Flags are always built from the constant 7, whatever changed value the constructor
        // received.
        ColorThemeContentKt.ThemeOption(this.modifier, this.titleRes, this.previewRes, this.selected, this.onClick, composer, ComposeChangedFlags.update(7));
        return Unit.INSTANCE;
    }
}
