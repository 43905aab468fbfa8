/*
 * Redraws a titled list on recomposition. Each invoke passes the captured title, style, item list
 * and enabled flag to InfoSectionKt.InfoSection, on the composer it receives.
 */
package app.profile.block;

import java.util.List;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import textstyle.TextStyleHolder;

public final class TitledListBlock implements Function2 {
    public final String title;
    public final TextStyleHolder style;
    /**
     * The list is stored as given, so later changes to it show on the next restart.
     */
    public final List items;
    public final boolean isEnabled;
    public final int flags;

    public TitledListBlock(String title, TextStyleHolder style, List items, boolean isEnabled, int flags) {
        this.title = title;
        this.style = style;
        this.items = items;
        this.isEnabled = isEnabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object $composer, Object unused) {
        ((Number) unused).intValue();
        // For example, flags of 6 are passed on as updateChangedFlags(7).
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        InfoSectionKt.InfoSection(title, style, items, isEnabled, (Composer) $composer, $changed);
        return Unit.INSTANCE;
    }
}
