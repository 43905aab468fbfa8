/*
 * Redraws a text block on recomposition by calling TextBlockKt.TextBlock with the captured text
 * and a mask refreshed from the constant 1.
 */
package app.profile.block;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class TextBlock implements Function2 {
    public final String text;

    public TextBlock(String text, int changed) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object $composer, Object unused) {
        ((Number) unused).intValue();
        int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The composer arrives as an Object and is cast, so a caller must pass a Composer.
        TextBlockKt.TextBlock(text, (Composer) $composer, $changed);
        return Unit.INSTANCE;
    }
}
