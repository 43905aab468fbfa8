/*
 * Defers a ProfileInfoBlock.showProfileInfo call. The constructor captures the profile, two
 * booleans, a click callback and a one-argument change callback. invoke forwards all five with the
 * supplied Composer and returns Unit.
 */
package app.profile.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import model.UserProfile2;

public final class ProfileBlockContent implements Function2 {
    public final UserProfile2 state;
    public final boolean enabled;
    public final boolean active;
    public final Function0 onClick;
    /**
     * Takes one argument, unlike onClick; it goes to showProfileInfo as it is.
     */
    public final Function1 onChange;

    public ProfileBlockContent(UserProfile2 state, boolean enabled, boolean active, Function0 onClick, Function1 onChange, int i) {
        this.state = state;
        this.enabled = enabled;
        this.active = active;
        this.onClick = onClick;
        this.onChange = onChange;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        ((Number) changed).intValue();
        // The flags are always updateChangedFlags(1), not derived from the incoming changed mask.
        ProfileInfoBlock.showProfileInfo(this.state, this.enabled, this.active, this.onClick, this.onChange, $this$invoke, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
