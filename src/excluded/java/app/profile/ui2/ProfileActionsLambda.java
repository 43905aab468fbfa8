package app.profile.ui2;

import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;
import compose.ComposeLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.UserProfile2;

/**
 * Recomposes ProfileContent with the captured arguments.
 */
public final class ProfileActionsLambda implements ComposeLambda {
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
        // The low bit is forced on before the flags are updated; for example, changedFlags 4
        // becomes 5.
        ProfileContentKt.ProfileContent(this.showMenu, this.profile, this.onAction, composer, ComposeChangedFlags.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
