package app.profile.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.profile.menu.UserProfileViewModel;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Re-runs RemovedProfileScreen with the stored cards state, showMenu flag and onAction callback on
 * whatever composer invoke receives. It passes updateChangedFlags(1) as the changed mask. The
 * three values are fixed at construction, so every invocation draws from the same inputs.
 */
public final class ProfileSwitchLambda implements Function2 {
    public final UserProfileViewModel.CardsState cardsState;
    public final boolean showMenu;
    public final Function1 onAction;

    public ProfileSwitchLambda(UserProfileViewModel.CardsState cardsState, boolean showMenu, Function1 onAction, int i) {
        this.cardsState = cardsState;
        this.showMenu = showMenu;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        RemovedProfileScreenKt.RemovedProfileScreen(this.cardsState, this.showMenu, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
