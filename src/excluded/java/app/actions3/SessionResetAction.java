/*
 * Saves the about-me form: on invoke it builds the about-me value from the screen model and the
 * single stored state, and hands it to onSave.
 */
package app.actions3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;
import screen.ScreenModel;

public final class SessionResetAction implements Function0 {

    public final ScreenModel screenModel;
    public final f2_2 state;

    public SessionResetAction(ScreenModel screenModel, f2_2 state) {
        this.screenModel = screenModel;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ScreenModel model = this.screenModel;
        // The state is read at call time, so the saved value reflects its current contents.
        model.onSave.invoke(AboutMeFormKt.buildAboutMe(model, this.state));
        return Unit.INSTANCE;
    }
}
