/*
 * Runs one of two actions by mode. Mode 0 sends PhotosClicked to the target as a Function1; any
 * other mode returns the result of zi0.a called on the target.
 */
package app.dialogs;

import app.profile.menu.UserProfileFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import yads.zi0;

public final class DisposeAction implements Function0 {
    public final int mode;
    public final Object target;

    public DisposeAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // The target's real type must match the mode. It is cast only when invoke runs, so a
            // mismatch throws ClassCastException here rather than at construction.
            case 0: {
                ((Function1) this.target).invoke(UserProfileFragment.ProfileAction.PhotosClicked.INSTANCE);
                return Unit.INSTANCE;
            }
            default:
                return zi0.a((zi0) this.target);
        }
    }
}
