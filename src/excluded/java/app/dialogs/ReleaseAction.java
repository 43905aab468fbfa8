/*
 * Mode 0 sends MessageClicked to the target as a callback. Every other mode treats the target as a
 * ChatSession and closes its connection.
 */
package app.dialogs;

import app.chat.ChatSession;
import app.profile.menu.UserProfileFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReleaseAction implements Function0 {
    public final Object target;
    public final int mode;

    public ReleaseAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                ((Function1) this.target).invoke(UserProfileFragment.ProfileAction.MessageClicked.INSTANCE);
                return Unit.INSTANCE;
            }
            // The connection field is reached directly on the cast session, so a null connection
            // throws NullPointerException.
            default: {
                ((ChatSession) this.target).connection.close();
                return Unit.INSTANCE;
            }
        }
    }
}
