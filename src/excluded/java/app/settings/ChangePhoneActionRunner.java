/*
 * Runs one of four actions picked by the kind given at construction, casting the stored target to
 * the type that action needs; a target of another type throws ClassCastException. Kind 0 opens the
 * "ChangePhone" section and returns Unit. Any kind above 2 or below 0 falls through to tq3.h5.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.gf0;
import yads.nq0;
import yads.tq3;

public final class ChangePhoneActionRunner implements Function0 {
    public final int kind;
    public final Object target;

    public ChangePhoneActionRunner(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((SettingsMainMenuFragment) this.target).openSection("ChangePhone", true);
                return Unit.a;
            case 1:
                return gf0.g((gf0) this.target);
            case 2:
                return nq0.Z((nq0) this.target);
            default:
                return tq3.h5((tq3) this.target);
        }
    }
}
