/*
 * Saves the appearance form: on invoke it builds an appearance value from the screen model, two
 * i_2 inputs and three f2_2 states, and hands it to onSave.
 */
package app.actions3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import c1.i_2;
import app.runtime.f2_2;
import screen.ScreenModel;

public final class ReloadDispatchAction implements Function0 {

    public final ScreenModel screenModel;
    public final i_2 firstInput;
    public final i_2 secondInput;
    public final f2_2 first;
    public final f2_2 second;
    public final f2_2 third;

    public ReloadDispatchAction(ScreenModel screenModel, i_2 firstInput, i_2 secondInput, f2_2 first, f2_2 second, f2_2 third) {
        this.screenModel = screenModel;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ScreenModel model = this.screenModel;
        // The inputs and states are read when the action runs, not when it is constructed, so the
        // saved value reflects their current contents.
        model.onSave.invoke(AppearanceFormKt.buildAppearance(model, this.firstInput, this.secondInput, this.first, this.second, this.third));
        return Unit.INSTANCE;
    }
}
