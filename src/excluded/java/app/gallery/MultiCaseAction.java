/*
 * Switches on kind to run one of seven actions on target, cast per case. Kind 0 sends
 * DismissLikeLimitDialog to a Function1. Kind 1 opens a settings sub-fragment, and kind 2 returns
 * target itself as an m2.d_2. Kinds 3 to 5 return the gf0, nq0 or tq3 call result. Any other kind
 * sets a p1.f2_2 to BottomSheetValue.Closing.
 */
package app.gallery;

import app.ui.chat.BottomSheetValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import photoviewer.PhotoViewerAction;
import app.settings.SettingsMainMenuFragment;
import yads.gf0;
import yads.nq0;
import yads.tq3;

public final class MultiCaseAction implements Function0 {
    public final int kind;
    public final Object target;

    public MultiCaseAction(int ordinal, Object obj) {
        this.kind = ordinal;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function1 function1 = (Function1) this.target;
                function1.invoke(PhotoViewerAction.DismissLikeLimitDialog.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((SettingsMainMenuFragment) this.target).showFragment("GalveVio", true);
                return Unit.INSTANCE;
            case 2:
                // No call is made: the constructor's object is returned as is, and the cast throws
                // if it is not an m2.d_2.
                return (m2.d_2) this.target;
            case 3:
                return gf0.f((gf0) this.target);
            case 4:
                return nq0.E((nq0) this.target);
            case 5:
                return tq3.i5((tq3) this.target);
            default:
                ((p1.f2_2) this.target).setValue(BottomSheetValue.Closing);
                return Unit.INSTANCE;
        }
    }
}
