/*
 * Replays PhotoListItems.Content for Compose. The constructor saves two lists, the text, the
 * enabled and loading flags, three Function1 callbacks and the change flags. Invoke hands them
 * back unchanged, together with the Composer the runtime supplies. The runtime's int argument is
 * unboxed and dropped; the saved flags, with the low bit set, go through updateChangedFlags
 * instead.
 */
package app.velsavik.configuration;

import java.util.List;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListComposable implements Function2 {
    public final List items;
    public final String text;
    public final List selected;
    public final boolean enabled;
    public final boolean loading;
    public final Function1 onItemClick;
    public final Function1 onSelect;
    public final Function1 onTextChange;
    public final int changed;

    public ListComposable(List items, String text, List selected, boolean enabled, boolean loading, Function1 onItemClick, Function1 onSelect, Function1 onTextChange, int changed) {
        this.items = items;
        this.text = text;
        this.selected = selected;
        this.enabled = enabled;
        this.loading = loading;
        this.onItemClick = onItemClick;
        this.onSelect = onSelect;
        this.onTextChange = onTextChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The three callbacks share the type Function1, so their position in this call is the only
        // thing that ties each one to its role in Content.
        PhotoListItems.Content(this.items, this.text, this.selected, this.enabled, this.loading, this.onItemClick, this.onSelect, this.onTextChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
