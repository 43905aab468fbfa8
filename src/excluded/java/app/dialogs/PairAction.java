/*
 * Two-argument action chosen by mode. Mode 0 turns a profile's index into an ItemClicked action
 * for a callback; any other mode resets a pair of Compose states.
 */
package app.dialogs;

import app.profile.menu.UserProfileFragment;
import app.profile.model.UserProfile2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PairAction implements Function0 {
    public final Object first;
    public final Object second;
    public final int mode;

    public PairAction(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                Function1 callback = (Function1) this.first;
                UserProfile2 item = (UserProfile2) this.second;
                // Only the index is read from the profile. For an item with index 3, the callback
                // receives ItemClicked(3).
                int index = item.index;
                callback.invoke(new UserProfileFragment.ProfileAction.ItemClicked(index));
                return Unit.INSTANCE;
            }
            default: {
                MutableState flagState = (MutableState) this.first;
                MutableState valueState = (MutableState) this.second;
                // first must be the flag state and second the value state. If they are swapped at
                // construction, false goes into the value state and null into the flag state.
                flagState.setValue(Boolean.FALSE);
                valueState.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
