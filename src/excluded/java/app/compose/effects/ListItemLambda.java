/*
 * Replays a dropdown composable: the items, current selection, selection callback, label,
 * placeholder, item content, modifier and enabled flag are stored, and invoke hands them to
 * CountryDropdownKt.dropdown with the Composer from its first argument.
 */
package app.compose.effects;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.Modifier;
import intro.IntroItemContent;

public final class ListItemLambda implements Function2 {
    public final List items;
    /**
     * The selection is typed as Object, so it reaches dropdown as stored, with no cast.
     */
    public final Object selected;
    public final Function1 onSelect;
    public final String label;
    public final String placeholder;
    public final IntroItemContent content;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * Stored flags; invoke sets bit 0 on them before updateChangedFlags, e.g. 4 becomes 5.
     */
    public final int changed;

    public ListItemLambda(List list, Object obj, Function1 function1, String str, String str2, IntroItemContent introItemContent, Modifier modifier, boolean z, int i) {
        this.items = list;
        this.selected = obj;
        this.onSelect = function1;
        this.label = str;
        this.placeholder = str2;
        this.content = introItemContent;
        this.modifier = modifier;
        this.enabled = z;
        this.changed = i;
    }

    @Override // app.lambda.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CountryDropdownKt.dropdown(this.items, this.selected, this.onSelect, this.label, this.placeholder, this.content, this.modifier, this.enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
