/*
 * Holds what ProfileActionButtons.showActionButtons needs: the profile, enabled and active flags,
 * and four action callbacks. When invoked with a Composer, it performs that render and returns
 * Unit.
 */
package app.profile.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import model.UserProfile2;

public final class ProfileDetailsContent implements Function2 {
    public final UserProfile2 state;
    public final boolean enabled;
    public final boolean active;
    /**
     * The four action callbacks are forwarded in declaration order; reordering them changes which
     * handler showActionButtons receives in each position.
     */
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Function0 onThirdAction;
    public final Function0 onFourthAction;

    public ProfileDetailsContent(UserProfile2 state, boolean enabled, boolean active, Function0 onFirstAction, Function0 onSecondAction, Function0 onThirdAction, Function0 onFourthAction, int i) {
        this.state = state;
        this.enabled = enabled;
        this.active = active;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onThirdAction = onThirdAction;
        this.onFourthAction = onFourthAction;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        ((Number) changed).intValue();
        // The flags passed on are always updateChangedFlags(1), independent of the changed
        // argument.
        ProfileActionButtons.showActionButtons(this.state, this.enabled, this.active, this.onFirstAction, this.onSecondAction, this.onThirdAction, this.onFourthAction, $this$invoke, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
