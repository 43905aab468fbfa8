/*
 * Restart body for ProfileContent. It holds the showMenu flag, profile, callback and changed flags
 * of one call, and re-issues that call on the composer given to invoke. The mask passed on is the
 * stored changedFlags with bit 0 set, run through updateChangedFlags; for example, a stored 4
 * becomes 5 before conversion.
 */
package app.profile.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.UserProfile2;

public final class ProfileActionsLambda implements Function2 {
    public final boolean showMenu;
    public final UserProfile2 profile;
    public final Function1 onAction;
    public final int changedFlags;

    public ProfileActionsLambda(boolean showMenu, UserProfile2 profile, Function1 onAction, int changedFlags) {
        this.showMenu = showMenu;
        this.profile = profile;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ProfileContentKt.ProfileContent(this.showMenu, this.profile, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
