/*
 * Toggles an index in one of four relations lists and resubmits all four through
 * RelationsFormKt.submitRelations.
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listutil.ListEditor;
import app.runtime.f2_2;
import screen.ScreenModel;

public final class ListToggleFourthAction implements Function1 {

    public final f2_2 selection;
    public final ScreenModel screenModel;
    public final f2_2 first;
    public final f2_2 second;
    public final f2_2 third;

    public ListToggleFourthAction(f2_2 selection, f2_2 first, f2_2 second, f2_2 third, ScreenModel screenModel) {
        this.selection = selection;
        this.screenModel = screenModel;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = ((Integer) obj).intValue();
        f2_2 mutableState = this.selection;
        // The toggled list is written back first, so the submit below reads the updated selection.
        mutableState.setValue(ListEditor.toggle(i, (List) mutableState.getValue(), true));
        // The toggled selection is the fourth and last state argument, after first, second and
        // third.
        RelationsFormKt.submitRelations(this.first, this.second, this.third, mutableState, this.screenModel);
        return Unit.INSTANCE;
    }
}
