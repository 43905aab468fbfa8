/*
 * Chooses a behaviour by mode. Modes 0 and 1 send FriendsClicked or RestorePasswordEvent.Confirm
 * to the target as a callback. Any other mode treats the target as the BaseApplication and returns
 * its forbiddenUserNames string array. Only that last branch returns something other than Unit.
 */
package app.dialogs;

import app.links.BaseApplication;
import app.profile.menu.UserProfileFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent;

public final class ForbiddenNamesProvider implements Function0 {
    public final int mode;
    public final Object target;

    public ForbiddenNamesProvider(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                ((Function1) this.target).invoke(UserProfileFragment.ProfileAction.FriendsClicked.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Function1) this.target).invoke(RestorePasswordEvent.Confirm.INSTANCE);
                return Unit.INSTANCE;
            }
            // The array is read from resources on every call; nothing is cached between calls.
            default:
                return ((BaseApplication) this.target).getResources().getStringArray(R.array.forbiddenUserNames);
        }
    }
}
