/*
 * Redraws a flagged action block on recomposition. Each invoke calls
 * ActionBlockKt.FlaggedActionBlock with the captured text, content description, modifier, click
 * callback and bold and enabled flags.
 */
package app.profile.block;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import ui.Modifier;

public final class FlaggedActionBlock implements Function2 {
    public final String text;
    public final boolean isBold;
    public final boolean isEnabled;
    public final Modifier modifier;
    public final String contentDescription;
    public final Function0 onClick;
    public final int flags;

    public FlaggedActionBlock(int flags, Modifier modifier, String text, String contentDescription, Function0 onClick, boolean isBold, boolean isEnabled) {
        this.text = text;
        this.isBold = isBold;
        this.isEnabled = isEnabled;
        this.modifier = modifier;
        this.contentDescription = contentDescription;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object $composer, Object unused) {
        ((Number) unused).intValue();
        // Bit 0 is set on the stored flags, so 12 becomes 13.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // The argument order differs from the field order: the mask comes first, then the
        // modifier, text, description and callback, then the composer, and the two booleans come
        // last.
        ActionBlockKt.FlaggedActionBlock($changed, modifier, text, contentDescription, onClick, (Composer) $composer, this.isBold, isEnabled);
        return Unit.INSTANCE;
    }
}
