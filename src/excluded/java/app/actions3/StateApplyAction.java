/*
 * Replaces the interests selection with v_2.b, raises the changed flag, and sends a rebuilt
 * interests state to onChange, built from the stored options and the new selection.
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;
import screen.ScreenModel;
import sm.v_2;

public final class StateApplyAction implements Function0 {

    public final f2_2 selection;
    public final ScreenModel screenModel;
    public final f2_2 changed;
    public final List options;

    /**
     * The parameter order differs from the field order: options comes first here, and the screen
     * model comes last.
     */
    public StateApplyAction(List options, f2_2 selection, f2_2 changed, ScreenModel screenModel) {
        this.selection = selection;
        this.screenModel = screenModel;
        this.changed = changed;
        this.options = options;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        f2_2 mutableState = this.selection;
        // The selection is overwritten as a whole rather than toggled, so any earlier picks are
        // dropped.
        mutableState.setValue(v_2.b);
        f2_2 changedState = this.changed;
        changedState.setValue(Boolean.TRUE);
        if (((Boolean) changedState.getValue()).booleanValue()) {
            ScreenModel model = this.screenModel;
            // The rebuild reads the selection just set, so onChange receives a state built from
            // v_2.b.
            model.onChange.invoke(ProfileInterestsSection.buildInterestsState(model, this.options, mutableState));
        }
        return Unit.INSTANCE;
    }
}
