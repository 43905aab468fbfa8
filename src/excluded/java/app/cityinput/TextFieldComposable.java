/*
 * Replays a CityInputComposables.CityInputField call with captured arguments each time it is
 * invoked with a Composer, ignoring the Integer argument. Compared with the CityPicker block, it
 * has one item list and no modifier or length limit. The change flags come as two ints because the
 * call has more parameters than one flags int covers.
 */
package app.cityinput;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.editing.EditOperationList;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class TextFieldComposable implements Function2 {

    public final String title;

    public final String hint;

    public final String value;

    public final List items;

    public final boolean loading;

    public final boolean expanded;

    public final boolean enabled;

    public final String error;

    public final Function1 onValueChange;

    public final Function1 onItemSelected;

    public final Function1 onExpandedChange;

    public final EditOperationList operations;

    public final int changed;

    public final int changedHigh;

    public TextFieldComposable(String title, String hint, String value, List items, boolean loading, boolean expanded, boolean enabled, String error, Function1 onValueChange, Function1 onItemSelected, Function1 onExpandedChange, EditOperationList editOperationList, int changed, int changedHigh) {
        this.title = title;
        this.hint = hint;
        this.value = value;
        this.items = items;
        this.loading = loading;
        this.expanded = expanded;
        this.enabled = enabled;
        this.error = error;
        this.onValueChange = onValueChange;
        this.onItemSelected = onItemSelected;
        this.onExpandedChange = onExpandedChange;
        this.operations = editOperationList;
        this.changed = changed;
        this.changedHigh = changedHigh;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only changed gets the low bit set by OR-ing 1, so 0 becomes 1; changedHigh goes through
        // updateChangedFlags as stored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int flagsHigh = RecomposeScopeImplKt.updateChangedFlags(this.changedHigh);
        // Fields are forwarded in their stored order. The three Function1 callbacks sit side by
        // side, so the compiler cannot catch a swap between them.
        CityInputComposables.CityInputField(this.title, this.hint, this.value, this.items, this.loading, this.expanded, this.enabled, this.error, this.onValueChange, this.onItemSelected, this.onExpandedChange, this.operations, composer, flags, flagsHigh);
        return Unit.INSTANCE;
    }
}
