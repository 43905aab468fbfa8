/*
 * Turns a boolean change into a ToggleChanged action for the captured profile's userId, then hands
 * that action to the captured callback.
 */
package app.dialogs;

import app.profile.menu.UserProfileFragment;
import app.profile.model.UserProfile2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanStateHandler implements Function1 {
    public final Function1 callback;
    public final UserProfile2 item;

    public BooleanStateHandler(Function1 callback, UserProfile2 item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke(Object changed) {
        // The argument must be a Boolean. A null or any other type throws here, before the
        // callback runs.
        boolean enabled = ((Boolean) changed).booleanValue();
        UserProfileFragment.ProfileAction.ToggleChanged action =
                new UserProfileFragment.ProfileAction.ToggleChanged(this.item.userId, enabled);
        this.callback.invoke(action);
        return Unit.INSTANCE;
    }
}
