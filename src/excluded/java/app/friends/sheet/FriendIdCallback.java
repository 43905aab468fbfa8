/*
 * A no-argument callback that, when invoked, passes the profile's id to the stored one-argument
 * callback and returns Unit.
 */
package app.friends.sheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import userstate.UserProfile2;

public final class FriendIdCallback implements Function0 {
    public final Function1 onValue;
    public final UserProfile2 state;

    public FriendIdCallback(Function1 onValue, UserProfile2 state) {
        this.onValue = onValue;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The id is read when the callback runs, not when it is built, and is handed over as a
        // Long reference.
        Long id = state.id;
        onValue.invoke(id);
        return Unit.INSTANCE;
    }
}
