/*
 * Redraws a status block on recomposition. Each invoke calls StatusBlockKt.StatusBlock with the
 * captured title, subtitle, selected flag, modifier, style and click callback, on the composer it
 * receives.
 */
package app.profile.block;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import resources.ResourceSpec;
import androidx.compose.runtime.Composer;
import ui.Modifier;

public final class StatusBlock implements Function2 {
    public final String title;
    public final String subtitle;
    public final boolean isSelected;
    public final Modifier modifier;
    public final ResourceSpec style;
    public final Function1 onClick;

    public StatusBlock(String title, String subtitle, boolean isSelected, Modifier modifier, ResourceSpec style, Function1 onClick, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.isSelected = isSelected;
        this.modifier = modifier;
        this.style = style;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object $composer, Object unused) {
        ((Number) unused).intValue();
        // Every restart uses the same fixed constant as its mask, whatever the caller passed.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(196993);
        // The click callback takes one argument, unlike the no-argument actions used by the action
        // blocks.
        StatusBlockKt.StatusBlock(title, subtitle, isSelected, modifier, style, onClick, (Composer) $composer, $changed);
        return Unit.INSTANCE;
    }
}
