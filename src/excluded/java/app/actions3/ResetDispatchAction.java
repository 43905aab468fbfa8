/*
 * Saves the profile-info section: on invoke it builds profile info from four states and the screen
 * model, and hands it to onSave.
 */
package app.actions3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;
import screen.ScreenModel;

public final class ResetDispatchAction implements Function0 {

    public final ScreenModel screenModel;
    public final f2_2 first;
    public final f2_2 second;
    public final f2_2 third;
    public final f2_2 fourth;

    /**
     * The screen model is the last constructor parameter, but it is passed last to
     * buildProfileInfo as well, after the four states.
     */
    public ResetDispatchAction(f2_2 first, f2_2 second, f2_2 third, f2_2 fourth, ScreenModel screenModel) {
        this.screenModel = screenModel;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ScreenModel model = this.screenModel;
        model.onSave.invoke(ProfileLifestyleSection.buildProfileInfo(this.first, this.second, this.third, this.fourth, model));
        return Unit.INSTANCE;
    }
}
