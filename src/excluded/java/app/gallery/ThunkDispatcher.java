/*
 * Selects by id one of four zero-argument actions on a target object and returns either a computed
 * value or Unit.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import o0.c1_2;
import yads.gf0;
import yads.tq3;

public final class ThunkDispatcher implements Function0 {
    
    public final int id;
    public final Object target;
    
    public ThunkDispatcher(int i4, Object obj) {
        this.id = i4;
        this.target = obj;
    }
    
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Returns the boxed result of k() rather than Unit, so callers get a value from
                // this case.
                return ((c1_2) this.target).k();
            case 1:
                ((m1.p_2) this.target).f.invoke();
                return Unit.INSTANCE;
            case 2:
                return gf0.a((gf0) this.target);
            default:
                return tq3.x5((tq3) this.target);
        }
    }
}
