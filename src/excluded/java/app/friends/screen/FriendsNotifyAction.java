/*
 * Zero-argument callback that reports a notification choice fixed at construction. If isEnabled is
 * true, it sends Option.Enabled.INSTANCE to onResult; if false, it sends Option.Disabled.INSTANCE.
 * The same singleton goes out on every call.
 */
package app.friends.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import friends.FriendsNotifyOptions;

public final class FriendsNotifyAction implements Function0 {
    public final Function1 onResult;
    public final boolean isEnabled;

    public FriendsNotifyAction(Function1 onResult, boolean isEnabled) {
        this.onResult = onResult;
        this.isEnabled = isEnabled;
    }

    @Override
    public final Object invoke() {
        boolean isGranted = this.isEnabled;
        Object CLIENT = isGranted ? FriendsNotifyOptions.Option.Enabled.INSTANCE : FriendsNotifyOptions.Option.Disabled.INSTANCE;
        this.onResult.invoke(CLIENT);
        return Unit.INSTANCE;
    }
}
