/*
 * Saves the lifestyle section: on invoke it builds a lifestyle value from the two stored states
 * and the screen model, and hands it to onSave.
 */
package app.actions3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;
import screen.ScreenModel;

public final class FilterDispatchAction implements Function0 {

    public final ScreenModel screenModel;
    public final f2_2 first;
    public final f2_2 second;

    public FilterDispatchAction(f2_2 first, f2_2 second, ScreenModel screenModel) {
        this.screenModel = screenModel;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ScreenModel model = this.screenModel;
        // first is passed ahead of second, matching the argument order that the toggle actions use
        // for buildLifestyle.
        model.onSave.invoke(LifestyleSectionKt.buildLifestyle(this.first, this.second, model));
        return Unit.INSTANCE;
    }
}
