/*
 * Adapts a Function1 into a zero-argument callback that passes it the profile's id as a boxed
 * Long.
 */
package app.menubar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import profile.UserProfile2;

public final class LongValueCallback implements Function0 {
    public final Function1 callback;
    public final UserProfile2 profile;

    public LongValueCallback(Function1 function1, UserProfile2 userProfile2) {
        this.callback = function1;
        this.profile = userProfile2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function1 function1 = this.callback;
        UserProfile2 userProfile2 = this.profile;
        // A null profile is passed on as null rather than as an id, so the callback sees null in
        // that case.
        function1.invoke(userProfile2 != null ? Long.valueOf(userProfile2.id) : null);
        return Unit.INSTANCE;
    }
}
