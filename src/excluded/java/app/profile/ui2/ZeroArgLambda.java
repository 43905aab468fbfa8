/*
 * Zero-argument action whose job depends on kind. Kind 0 sends ClearAction to a Function1 target
 * and returns Unit. Kind 1 returns the SelectionState's anchor offset. Any other kind returns
 * tq3.I6 for the target. The target's runtime type must match its kind, or the cast throws.
 */
package app.profile.ui2;

import app.profile.menu.UserProfileFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ui.text.SelectionState;
import yads.tq3;

public final class ZeroArgLambda implements Function0 {
    public final int kind;
    public final Object target;

    public ZeroArgLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke(UserProfileFragment.ProfileAction.ClearAction.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                return ((SelectionState) this.target).getAnchorOffset();
            default:
                return tq3.I6((tq3) this.target);
        }
    }
}
