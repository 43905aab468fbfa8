/*
 * Packs four zero-argument actions into one Function0, chosen by the index fixed at construction.
 * Each branch casts the single untyped value to the type it expects.
 */
package app.gallery;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import settings.SettingsStore;
import yads.av3;
import yads.tq3;

public final class ActiveFlagAction implements Function0 {
    public final int index;
    public final Object value;

    public ActiveFlagAction(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 0 and 1 set a true flag and return Unit. Index 2 and every other index hand the
        // value to a static method and return its result. A value of the wrong type for the index
        // throws ClassCastException.
        switch (this.index) {
            case 0:
                ((MutableState) this.value).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                ((SettingsStore) this.value).putBoolean("Active", true);
                return Unit.INSTANCE;
            case 2:
                return av3.a((av3) this.value);
            default:
                return tq3.u5((tq3) this.value);
        }
    }
}
