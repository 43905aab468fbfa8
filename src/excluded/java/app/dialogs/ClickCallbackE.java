/*
 * Click handler that sends GiftsClicked to the callback for mode 0, and the boxed Integer 1 for
 * any other mode.
 */
package app.dialogs;

import app.profile.menu.UserProfileFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickCallbackE implements Function0 {
    public final int mode;
    public final Function1 callback;

    public ClickCallbackE(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.callback.invoke(UserProfileFragment.ProfileAction.GiftsClicked.INSTANCE);
                return Unit.INSTANCE;
            }
            // Any non-zero mode reaches this branch. The callback gets the Integer 1, so it must
            // accept a non-action value.
            default: {
                this.callback.invoke(1);
                return Unit.INSTANCE;
            }
        }
    }
}
