/*
 * Handles a toggle in one of five profile-info lists. It stores ListEditor's toggled list in the
 * selection state and then resubmits all five states through
 * ProfileLifestyleSection.submitProfileInfo.
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listutil.ListEditor;
import app.runtime.f2_2;
import screen.ScreenModel;

public final class ListToggleThirdAction implements Function1 {

    public final f2_2 selection;
    public final ScreenModel screenModel;
    public final f2_2 first;
    public final f2_2 third;
    public final f2_2 fourth;
    public final f2_2 fifth;

    public ListToggleThirdAction(f2_2 selection, f2_2 first, f2_2 third, f2_2 fourth, f2_2 fifth, ScreenModel screenModel) {
        this.selection = selection;
        this.screenModel = screenModel;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = ((Integer) obj).intValue();
        f2_2 mutableState = this.selection;
        // The new list replaces the state value first, so the submit below works from the toggled
        // selection.
        mutableState.setValue(ListEditor.toggle(i, (List) mutableState.getValue(), true));
        // The toggled selection is the second state argument, between first and third.
        ProfileLifestyleSection.submitProfileInfo(this.first, mutableState, this.third, this.fourth, this.fifth, this.screenModel);
        return Unit.INSTANCE;
    }
}
