/*
 * Composable lambda that draws a filter section's menu through IconRenderer.SectionMenu. It passes
 * the section content, the enabled flag, the copy, cut, paste and select callbacks, and the
 * composer.
 */
package app.search.filters;

import filtermodel.FilterSection;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import recompose.ChangedFlags;

import androidx.compose.runtime.Composer;

public final class MenuSheet implements Function2 {
    public final FilterSection.Content state;
    public final boolean enabled;
    public final Function0 onCopy;
    public final Function0 onCut;
    public final Function0 onPaste;
    public final Function1 onSelect;

    public MenuSheet(FilterSection.Content state, boolean enabled, Function0 onCopy, Function0 onCut,
            Function0 onPaste, Function1 onSelect, int changed) {
        this.state = state;
        this.enabled = enabled;
        this.onCopy = onCopy;
        this.onCut = onCut;
        this.onPaste = onPaste;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first invoke argument must be a Composer; anything else fails this cast.
        Composer composer = (Composer) obj;
        // The flags are ChangedFlags.update(1) on every call; the second invoke argument is not
        // consulted.
        int b = ChangedFlags.update(1);
        IconRenderer.SectionMenu(state, enabled, onCopy, onCut, onPaste, onSelect, composer, b);
        return Unit.INSTANCE;
    }
}
