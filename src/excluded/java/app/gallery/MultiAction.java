/*
 * Runs one of several no-argument actions chosen by id against an untyped target. The target must
 * have the type that the chosen case casts it to.
 */
package app.gallery;

import app.settings.SettingsMainMenuFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.nq0;
import yads.tq3;

public final class MultiAction implements Function0 {
    
    public final int id;
    public final Object target;
    
    public MultiAction(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }
    
    @Override
    public final Object invoke() {
        // Any id other than 0, 1 or 2, negatives included, goes to the default case.
        switch (this.id) {
            case 0:
                p1.f2_2 mutableState = (p1.f2_2) this.target;
                // Flips the stored Boolean; a null stored value throws on unboxing.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 1:
                ((SettingsMainMenuFragment) this.target).showFragment("Sympathy", true);
                return Unit.INSTANCE;
            case 2:
                return nq0.b((nq0) this.target);
            default:
                return tq3.o5((tq3) this.target);
        }
    }
}
