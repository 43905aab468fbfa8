/*
 * Renders the profile's user info through UserInfoKt.drawUserInfo when the composer allows, and
 * otherwise skips to the group end.
 */
package app.profile.ui;

import androidx.compose.runtime.Composer;

import app.ui.wrappers2.UserInfoKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import model.UserProfile2;

public final class ProfileFooterContent implements Function2 {
    public final UserProfile2 state;

    public ProfileFooterContent(UserProfile2 state) {
        this.state = state;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        int intValue = ((Number) changed).intValue();
        // With changed = 2 the check gets (0, false) and the composer may skip; any other pattern
        // in the low two bits gives true.
        if ($this$invoke.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            // All six boolean options are false and the nullable argument is null; only the
            // profile varies between calls.
            UserInfoKt.drawUserInfo(this.state, false, false, false, false, false, false, null, $this$invoke, 221184, 462);
        } else {
            $this$invoke.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
