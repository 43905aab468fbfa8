/*
 * Defers a ProfileUnignoreContent.show call. It keeps the profile, an enabled flag and a click
 * callback, and invoke forwards them with the given Composer.
 */
package app.profile.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import model.UserProfile2;

public final class ProfileNotesContent implements Function2 {
    public final UserProfile2 state;
    public final boolean enabled;
    public final Function0 onClick;

    public ProfileNotesContent(UserProfile2 state, boolean enabled, Function0 onClick, int i) {
        this.state = state;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        ((Number) changed).intValue();
        // The flags argument is always updateChangedFlags(1), so the incoming changed value does
        // not reach show.
        ProfileUnignoreContent.show(this.state, this.enabled, this.onClick, $this$invoke, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
