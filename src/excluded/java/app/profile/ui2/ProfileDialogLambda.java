/*
 * Re-runs PhotosViewModel.ProfileDialog with the stored showMenu flag and onAction callback on the
 * composer passed to invoke. It uses updateChangedFlags(1) as the changed mask and returns Unit.
 */
package app.profile.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProfileDialogLambda implements Function2 {
    public final boolean showMenu;
    public final Function1 onAction;

    public ProfileDialogLambda(Function1 onAction, int i, boolean showMenu) {
        this.showMenu = showMenu;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        PhotosViewModel.ProfileDialog(this.showMenu, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
