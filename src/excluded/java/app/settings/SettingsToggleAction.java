/*
 * Kind 0 opens the MessagesSettings screen on the settings menu; kind 1 returns nq0.R's result and
 * any other kind returns tq3.p5's result, each for the stored target.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import yads.nq0;
import yads.tq3;

public final class SettingsToggleAction implements Function0 {

    /**
     * Kind also fixes the type target must have; a mismatch fails with a ClassCastException.
     */
    public final int kind;
    public final Object target;

    public SettingsToggleAction(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((SettingsMainMenuFragment) this.target).openScreen("MessagesSettings", true);
                return Unit.a;
            case 1:
                return nq0.R((nq0) this.target);
            default:
                return tq3.p5((tq3) this.target);
        }
    }
}
