/*
 * Holds a callback and a flag. Each invoke sends OpenMenu to the callback when the flag is true
 * and CloseMenu when it is false, then returns Unit.
 */
package profile.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.profile.menu.UserProfileFragment.ProfileAction;

public final class IgnoreToggleAction implements Function0 {
    public final Function1 onToggle;
    public final boolean ignored;

    public IgnoreToggleAction(Function1 function1, boolean z) {
        this.onToggle = function1;
        this.ignored = z;
    }

    @Override
    public final Object invoke() {
        // The flag is fixed at construction, so a caller whose condition changes must build a new
        // instance to send the other action.
        Object action = this.ignored ? ProfileAction.OpenMenu.INSTANCE : ProfileAction.CloseMenu.INSTANCE;

        this.onToggle.invoke(action);
        return Unit.INSTANCE;
    }
}
