/*
 * A no-argument callback whose branch is picked by kind. Kind 0 brings up text input for a
 * ScreenViewModel, 1 sends RestorePasswordEvent.Submit to a Function1, 2 returns l51.b and any
 * other kind returns tq3.m9. target must match the type its kind casts to.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent;
import yads.l51;
import yads.tq3;

public final class SwitchedAction0 implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedAction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ScreenViewModel viewModel = (ScreenViewModel) (this.target);
                // With an input session job already present, only the keyboard is shown; otherwise
                // a new session is started with true.
                if (viewModel.inputSessionJob != null) {
                    viewModel.requireKeyboardController().show();
                } else {
                    viewModel.startInputSession(true);
                }
                return Unit.INSTANCE;
            case 1:
                ((Function1) (this.target)).invoke(RestorePasswordEvent.Submit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                return l51.b((l51) this.target);
            default:
                return tq3.m9((tq3) this.target);
        }
    }
}
