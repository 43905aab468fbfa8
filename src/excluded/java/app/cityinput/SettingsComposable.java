/*
 * Captures the full argument set of a CityInputComposables.CityPicker call and replays it whenever
 * invoked with a Composer, ignoring the Integer argument. The picker gets a text value with its
 * own change callback, and two item lists, each with a separate selection callback. It also gets
 * loading, expanded and enabled switches, a length limit, an error string, an expanded-change
 * callback and an EditOperationList. The flags passed are always updateChangedFlags(1).
 */
package app.cityinput;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.editing.EditOperationList;
import kotlin.jvm.functions.Function2;
import app.modifier.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class SettingsComposable implements Function2 {

    public final Modifier modifier;

    public final String title;

    public final String hint;

    public final String value;

    public final List items;

    public final List extraItems;

    public final boolean loading;

    public final boolean expanded;

    public final boolean enabled;

    public final int maxLength;

    public final String error;

    public final Function1 onValueChange;

    public final Function1 onItemSelected;

    public final Function1 onExtraItemSelected;

    public final Function1 onExpandedChange;

    public final EditOperationList operations;

    public SettingsComposable(Modifier modifier, String title, String hint, String value, List items, List extraItems, boolean loading, boolean expanded, boolean enabled, int maxLength, String error, Function1 onValueChange, Function1 onItemSelected, Function1 onExtraItemSelected, Function1 onExpandedChange, EditOperationList editOperationList, int changed) {
        this.modifier = modifier;
        this.title = title;
        this.hint = hint;
        this.value = value;
        this.items = items;
        this.extraItems = extraItems;
        this.loading = loading;
        this.expanded = expanded;
        this.enabled = enabled;
        this.maxLength = maxLength;
        this.error = error;
        this.onValueChange = onValueChange;
        this.onItemSelected = onItemSelected;
        this.onExtraItemSelected = onExtraItemSelected;
        this.onExpandedChange = onExpandedChange;
        this.operations = editOperationList;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Argument order matters here. items and extraItems are both Lists and the four callbacks
        // are all Function1, so swapping any pair still compiles but hands values to the wrong
        // parameter.
        CityInputComposables.CityPicker(this.modifier, this.title, this.hint, this.value, this.items, this.extraItems, this.loading, this.expanded, this.enabled, this.maxLength, this.error, this.onValueChange, this.onItemSelected, this.onExtraItemSelected, this.onExpandedChange, this.operations, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
