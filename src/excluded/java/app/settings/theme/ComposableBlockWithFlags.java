/*
 * Replays ColorThemeContentKt.ThemeOption whenever invoked with a Composer, using the captured
 * modifier, title and preview resource ids, selection state and click action. The flags are always
 * updateChangedFlags(7), and the Integer argument is ignored.
 */
package app.settings.theme;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.modifier.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposableBlockWithFlags implements Function2 {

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

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // titleRes and previewRes are both ints, so their order here must match ThemeOption.
        ColorThemeContentKt.ThemeOption(this.modifier, this.titleRes, this.previewRes, this.selected, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(7));
        return Unit.INSTANCE;
    }
}
