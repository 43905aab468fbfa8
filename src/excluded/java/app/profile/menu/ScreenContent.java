/*
 * Composable lambda that draws the snackbar host for the controller it holds, aligned to the
 * bottom centre of the surrounding box with insets added through BoxModifierHelper.withInsets.
 */
package app.profile.menu;

import app.cache.SnackbarHost;
import androidx.compose.runtime.Composer;
import app.ui5.SnackbarHostController;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import layout.BoxAlignment;
import layout.BoxModifierHelper;
import reflect.KProperty;
import ui.Alignment;
import ui.Alignment2;
import ui.Modifier;

public final class ScreenContent implements Function2 {
    public final SnackbarHostController contentSlot;

    public ScreenContent(SnackbarHostController snackbarHostController) {
        this.contentSlot = snackbarHostController;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        KProperty<Object>[] properties = UserProfileFragment.delegatedProperties;
        // The second argument is true unless the low two bits of changed equal 2. For example,
        // changed 2 gives (2 & 1) = 0 and (2 & 3) == 2, so both arguments allow skipping. When
        // shouldExecute returns false, skipToGroupEnd keeps the earlier output instead of
        // redrawing.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            Modifier.Companion companion = Modifier.Companion.INSTANCE;
            Alignment2 bottomCenter = Alignment.Companion.BottomCenter;
            Modifier modifier = BoxModifierHelper.withInsets(BoxAlignment.INSTANCE.align(companion, bottomCenter));
            SnackbarHost.render(this.contentSlot, modifier, composer, 6, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
