/*
 * Click handler that sends CloseClicked to the callback for mode 0, and the boxed Integer 0 for
 * any other mode.
 */
package app.dialogs;

import app.profile.menu.UserProfileFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickCallbackY implements Function0 {
    public final int mode;
    public final Function1 callback;

    public ClickCallbackY(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.callback.invoke(UserProfileFragment.ProfileAction.CloseClicked.INSTANCE);
                return Unit.INSTANCE;
            }
            // Any non-zero mode reaches this branch. The callback gets the Integer 0, so it must
            // accept a non-action value.
            default: {
                this.callback.invoke(0);
                return Unit.INSTANCE;
            }
        }
    }
}
