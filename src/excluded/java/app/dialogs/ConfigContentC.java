/*
 * Recomposition lambda that replays ProfileScreen with the captured CardsState and two handlers,
 * using the Composer it is called with. The constructor's trailing int is not stored.
 */
package app.dialogs;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.profile.menu.UserProfileViewModel.CardsState;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigContentC implements Function2 {
    public final CardsState config;
    public final Function1 onSuccess;
    public final Function1 onError;

    public ConfigContentC(CardsState config, Function1 onSuccess, Function1 onError, int ignored) {
        this.config = config;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        Composer composer2 = (Composer) composer;
        ((Integer) ignored).getClass();
        // The second argument is only type-checked as an Integer. Its value is dropped in favour
        // of updateChangedFlags(1), so every replay passes the same flags whatever the caller
        // supplies.
        ProfileScreenKt.ProfileScreen(this.config, this.onSuccess, onError, composer2,
                RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
