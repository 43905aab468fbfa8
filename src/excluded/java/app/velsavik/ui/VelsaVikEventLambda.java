/*
 * Zero-argument callback selected by kind. Kind 0 sends Save to the Function1 target and returns
 * Unit. Any other kind returns the result of tq3.E7 for the target.
 */
package app.velsavik.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

import yads.tq3;

public final class VelsaVikEventLambda implements Function0 {
    public final int kind;
    public final Object target;

    public VelsaVikEventLambda(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke(VelsaVikViewModel.Event.Save.INSTANCE);
                break;
            default:
                // Callers of this branch get E7's result rather than Unit.
                return tq3.E7((tq3) this.target);
        }
        return Unit.INSTANCE;
    }
}
