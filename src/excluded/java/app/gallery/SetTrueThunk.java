/*
 * When id is 0, sets the target's value to TRUE and returns Unit. For any other id, returns the
 * result of tq3.n6 on the target.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class SetTrueThunk implements Function0 {
    
    public final int id;
    public final Object target;
    
    public SetTrueThunk(int i4, Object obj) {
        this.id = i4;
        this.target = obj;
    }
    
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                ((p1.f2_2) this.target).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                return tq3.n6((tq3) this.target);
        }
    }
}
