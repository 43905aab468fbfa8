/*
 * Composable lambda with two modes chosen by index. Mode 0 is built from a UserProfileFragment and
 * shows the status input dialog, with confirm and dismiss callbacks bound to that fragment. Mode 1
 * is built from a Function0 and draws the ChangeHelp screen with it. Each constructor sets index
 * and target together, so target always has the type its invoke branch casts to.
 */
package app.profile.menu;

import app.comments.StatusInputDialogKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.runtime.EmptyComposerValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import reflect.KProperty;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt;

public final class ScreenEffect implements Function2 {
    public final Object target;
    public final int index;

    public ScreenEffect(int kind, Function0 function0) {
        this.index = 1;
        this.target = function0;
    }

    public ScreenEffect(UserProfileFragment userProfileFragment) {
        this.index = 0;
        this.target = userProfileFragment;
    }

    public final Unit changeHelp(Composer composer) {
        Function0 function0 = (Function0) this.target;
        // The incoming changed value is not used in this branch; ChangeHelp always receives
        // updateChangedFlags(1).
        RestorePasswordScreenKt.ChangeHelp(function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public final Unit statusDialog(Composer composer, int changed) {
        UserProfileFragment userProfileFragment = (UserProfileFragment) this.target;
        KProperty<Object>[] properties = UserProfileFragment.delegatedProperties;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            boolean fragmentChanged = composer.changed(userProfileFragment);
            Object onConfirm = composer.rememberedValue();
            EmptyComposerValue empty = Composer.Companion.getEmpty();
            // A new SwitchLambda is made only when the remembered slot is still empty or the
            // fragment instance has changed. Otherwise the stored callback is reused, so later
            // recompositions hand the dialog the same object.
            if (fragmentChanged || onConfirm == empty) {
                onConfirm = new SwitchLambda(0, userProfileFragment);
                composer.updateRememberedValue(onConfirm);
            }
            Function1 confirmAction = (Function1) onConfirm;
            // changed is called again before reading the second remembered slot, which holds the
            // dismiss callback. This keeps the two remember steps in the same fixed order on every
            // composition.
            boolean fragmentChangedAgain = composer.changed(userProfileFragment);
            Object onDismiss = composer.rememberedValue();
            if (fragmentChangedAgain || onDismiss == empty) {
                onDismiss = new ResetFlagAction(0, userProfileFragment);
                composer.updateRememberedValue(onDismiss);
            }
            StatusInputDialogKt.StatusInputDialog(confirmAction, (Function0) onDismiss, null, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.index) {
            case 0:
                return this.statusDialog((Composer) composerArg, (Integer) changedArg);
            default:
                return this.changeHelp((Composer) composerArg);
        }
    }
}
