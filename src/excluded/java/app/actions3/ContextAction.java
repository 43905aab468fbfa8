/*
 * Holds two no-argument actions in one Function0, with the kind given to the constructor choosing
 * the branch. Kind 0 resets a d2_2 selection to 0, raises a changed flag and pushes a rebuilt
 * profession to the screen's onChange. Any other kind forwards the three stored objects to ha4.b
 * as a Context, a bf5 and a t70.
 */
package app.actions3;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.d2_2;
import app.runtime.f2_2;
import screen.ScreenModel;
import yads.bf5;
import yads.ha4;
import yads.t70;

public final class ContextAction implements Function0 {

    /**
     * Chosen by the caller. The meaning of first, second and third depends on it, because each
     * branch casts them to different types.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ContextAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                d2_2 selected = (d2_2) this.first;
                ScreenModel screenModel = (ScreenModel) this.second;
                f2_2 changed = (f2_2) this.third;
                // The flag is set before buildProfession reads the selection, so the profession
                // sent to onChange is built from the value just reset to 0.
                selected.f(0);
                changed.setValue(Boolean.TRUE);
                if (((Boolean) changed.getValue()).booleanValue()) {
                    screenModel.onChange.invoke(ProfessionFieldKt.buildProfession(screenModel, selected));
                }
                return Unit.INSTANCE;
            // Any kind other than 0 takes this branch.
            default:
                return ha4.b((Context) this.first, (bf5) this.second, (t70) this.third);
        }
    }
}
