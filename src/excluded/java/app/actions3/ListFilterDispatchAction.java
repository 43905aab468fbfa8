/*
 * Saves the interests section: on invoke it builds the interests state from the screen model, the
 * option list and the selection state, and hands it to onSave.
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;
import screen.ScreenModel;

public final class ListFilterDispatchAction implements Function0 {

    public final ScreenModel screenModel;
    public final List options;
    public final f2_2 selection;

    public ListFilterDispatchAction(ScreenModel screenModel, List options, f2_2 selection) {
        this.screenModel = screenModel;
        this.options = options;
        this.selection = selection;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ScreenModel model = this.screenModel;
        // The options and selection are passed exactly as stored. Nothing is toggled or marked
        // changed here.
        model.onSave.invoke(ProfileInterestsSection.buildInterestsState(model, this.options, this.selection));
        return Unit.INSTANCE;
    }
}
