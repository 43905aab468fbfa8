/*
 * Sends one of two singleton events to the callback. Mode 0 sends UserProfileViewModel's Reload;
 * any other mode sends RestorePasswordEvent.Dismiss.
 */
package app.dialogs;

import app.profile.menu.UserProfileViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent;

public final class ClickCallbackB implements Function0 {
    public final int mode;
    public final Function1 callback;

    public ClickCallbackB(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.callback.invoke(UserProfileViewModel.Event.Reload.INSTANCE);
                return Unit.INSTANCE;
            }
            // The callback must accept a RestorePasswordEvent here. Its parameter type is not
            // checked when the callback is stored, so a wrong callback fails only at this call.
            default: {
                this.callback.invoke(RestorePasswordEvent.Dismiss.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
