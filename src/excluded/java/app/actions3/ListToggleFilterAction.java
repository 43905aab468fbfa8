/*
 * Handles a toggle in the first of the two lifestyle lists. It replaces the selection list with
 * ListEditor's toggled result, sets the changed flag, and sends a rebuilt lifestyle value to
 * onChange.
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listutil.ListEditor;
import app.runtime.f2_2;
import screen.ScreenModel;

public final class ListToggleFilterAction implements Function1 {

    public final f2_2 selection;
    public final ScreenModel screenModel;
    public final f2_2 changed;
    public final f2_2 second;

    public ListToggleFilterAction(f2_2 selection, f2_2 changed, f2_2 second, ScreenModel screenModel) {
        this.selection = selection;
        this.screenModel = screenModel;
        this.changed = changed;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = ((Integer) obj).intValue();
        f2_2 mutableState = this.selection;
        // The new list must be stored before the rebuild below, or onChange would get the list as
        // it was before the toggle.
        mutableState.setValue(ListEditor.toggle(i, (List) mutableState.getValue(), true));
        f2_2 changedState = this.changed;
        changedState.setValue(Boolean.TRUE);
        if (((Boolean) changedState.getValue()).booleanValue()) {
            ScreenModel model = this.screenModel;
            // The toggled selection is the first buildLifestyle argument and second is the other
            // state, the reverse of FilterToggleAction.
            model.onChange.invoke(LifestyleSectionKt.buildLifestyle(mutableState, this.second, model));
        }
        return Unit.INSTANCE;
    }
}
