/*
 * Replays CardRenderer.Render with a stored text and text-change callback whenever Compose invokes
 * it with a Composer. The saved change flags gain the low bit and pass through updateChangedFlags,
 * while the runtime's int argument is unboxed and left unused.
 */
package app.velsavik.configuration;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextChangeComposable implements Function2 {
    public final int changed;
    public final Function1 onTextChange;
    public final String text;

    public TextChangeComposable(String text, Function1 onTextChange, int changed) {
        this.text = text;
        this.onTextChange = onTextChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        CardRenderer.Render(this.text, this.onTextChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
