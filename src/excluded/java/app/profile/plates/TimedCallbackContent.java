/*
 * Stores the arguments of a HeaderBackgroundImageKt.HeaderBackgroundImage call, a UserProfile2, a
 * StateSource, a long and success and failure callbacks, and replays the call in that order with
 * the Composer passed to invoke.
 */
package app.profile.plates;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.graphics.StateSource;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import users.UserProfile2;

public final class TimedCallbackContent implements Function2 {

    public final UserProfile2 controller;
    public final StateSource source;
    /**
     * Passed unchanged as the third argument; nothing here reads or checks it.
     */
    public final long timeoutMillis;
    public final Function0 onSuccess;
    public final Function0 onFailure;

    /**
     * Five values are stored; the final int is discarded.
     */
    public TimedCallbackContent(UserProfile2 controller, StateSource source, long timeoutMillis, Function0 onSuccess, Function0 onFailure, int changedFlags) {
        this.controller = controller;
        this.source = source;
        this.timeoutMillis = timeoutMillis;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // Built from 1, not from the constructor flags, so reruns always send the same flags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);

        HeaderBackgroundImageKt.HeaderBackgroundImage(
                this.controller, this.source, this.timeoutMillis,
                this.onSuccess, this.onFailure, composer, flags);
        return Unit.INSTANCE;
    }
}
