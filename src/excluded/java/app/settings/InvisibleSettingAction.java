/*
 * Runs one of three actions chosen by kind: open a fixed settings screen, toggle a flag, or return
 * tq3.r1's result for the target.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import yads.tq3;

public final class InvisibleSettingAction implements Function0 {

    public final int kind;
    public final Object target;

    public InvisibleSettingAction(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((SettingsMainMenuFragment) target).openScreen("MeldaRo", true);
                return Unit.a;
            case 1:

                q0.j_2 toggle = (q0.j_2) target;

                // Passes the negation of toggle.P to toggle.Q; P itself is not assigned here.
                toggle.Q.invoke(Boolean.valueOf(!toggle.P));

                return Unit.a;
            default:
                return tq3.r1((tq3) target);
        }
    }
}
