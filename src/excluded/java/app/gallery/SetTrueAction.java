/*
 * Runs one of three no-argument actions chosen by id: setting the target's value to TRUE,
 * delegating to tq3.I5, or clearing field g on the target.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import y.o_2;
import yads.tq3;

public final class SetTrueAction implements Function0 {
    
    public final int id;
    public final Object target;
    
    public SetTrueAction(int i4, Object obj) {
        this.id = i4;
        this.target = obj;
    }
    
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                ((p1.f2_2) this.target).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                return tq3.I5((tq3) this.target);
            // Every id other than 0 and 1 lands here.
            default:
                ((o_2) this.target).g = false;
                return Unit.INSTANCE;
        }
    }
}
