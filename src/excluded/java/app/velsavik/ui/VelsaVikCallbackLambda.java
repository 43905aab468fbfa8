/*
 * Zero-argument callback whose behaviour depends on kind. Kind 0 sends Retry to a Function1
 * target, kind 1 runs a dialog's done action, and any other kind returns tq3.D7 for the target.
 */
package app.velsavik.ui;

import app.dialog2.DialogData2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

import yads.tq3;

public final class VelsaVikCallbackLambda implements Function0 {
    public final int kind;
    public final Object target;

    public VelsaVikCallbackLambda(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // The target must have the type its kind expects, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke(VelsaVikViewModel.Event.Retry.INSTANCE);
                break;
            case 1:
                Function0<Unit> doneAction = ((DialogData2) this.target).doneAction;
                // A null doneAction makes this branch a no-op that still returns Unit.
                if (doneAction != null) {
                    doneAction.invoke();
                }
                break;
            default:
                return tq3.D7((tq3) this.target);
        }
        return Unit.INSTANCE;
    }
}
