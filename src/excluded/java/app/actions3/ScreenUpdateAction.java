/*
 * Handles a toggle in one of the appearance lists. It stores ListEditor's toggled list in the
 * selection state, runs AppearanceFormKt.checkValid with both inputs, the screen model and six
 * states, and then calls menuState.x(false).
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import c1.i_2;
import l2.r_2;
import listutil.ListEditor;
import app.runtime.f2_2;
import screen.ScreenModel;

public final class ScreenUpdateAction implements Function1 {

    public final r_2 menuState;
    public final f2_2 selection;
    public final i_2 firstInput;
    public final i_2 secondInput;
    public final ScreenModel screenModel;
    public final f2_2 first;
    public final f2_2 second;
    public final f2_2 third;
    public final f2_2 fifth;
    public final f2_2 sixth;

    public ScreenUpdateAction(r_2 menuState, f2_2 selection, i_2 firstInput, i_2 secondInput, ScreenModel screenModel, f2_2 first, f2_2 second, f2_2 third, f2_2 fifth, f2_2 sixth) {
        this.menuState = menuState;
        this.selection = selection;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.screenModel = screenModel;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = ((Integer) obj).intValue();
        f2_2 mutableState = this.selection;
        // The toggle must be stored before checkValid runs, because checkValid receives the
        // selection state and reads it.
        mutableState.setValue(ListEditor.toggle(i, (List) mutableState.getValue(), true));
        // The toggled selection is the seventh checkValid argument, after the two inputs, the
        // screen model and the first, second and third states, and before fifth and sixth.
        AppearanceFormKt.checkValid(this.firstInput, this.secondInput, this.screenModel, this.first, this.second, this.third, mutableState, this.fifth, this.sixth);
        // Runs only after checkValid returns.
        this.menuState.x(false);
        return Unit.INSTANCE;
    }
}
