/*
 * Picks one of three transforms from the stored class id. Id 0 sends an ItemSelected action with
 * the incoming Integer to the ProfileFragment's view model. Id 1 rewrites a state holder so its
 * result carries the stored w2_2 when its b field is null. Any other id passes the target and the
 * Integer to rx2.a.
 */
package app.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.saver.w2_2;

import yads.rx2;

import app.writeme.ServiceWriteMeState;

public final class StateTransformer implements Function1 {
    public final int $r8$classId;
    public final Object this$0;

    public StateTransformer(int i, Object obj) {
        this.$r8$classId = i;
        this.this$0 = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        final int i = this.$r8$classId;
        final Object t = this.this$0;
        switch (i) {
            case 0: {
                final ProfileFragment fragment = (ProfileFragment) t;
                final int i2 = (Integer) obj;
                // A non-Integer argument fails the cast above before any action reaches the view
                // model.
                fragment.getViewModel().onAction(new ServiceWriteMeState.Action.ItemSelected(i2));
                return Unit.INSTANCE;
            }
            case 1: {
                final w2_2 styles = (w2_2) t;
                s3.c_2.d_2 d2 = (s3.c_2.d_2) obj;
                final s3.c_2.a_2 result = (s3.c_2.a_2) d2.a;
                if (result instanceof s3.p_2.b_2) {
                    s3.p_2.b_2 newState = (s3.p_2.b_2) result;
                    // Only results with a null b are rebuilt, keeping a and c and putting styles
                    // in b; a result that already has b comes back unchanged.
                    if (newState.b == null) {
                        // This returns at once, so a rebuilt b_2 never reaches the a_2 check
                        // below.
                        return s3.c_2.d_2.a(d2, new s3.p_2.b_2(newState.a,
                                                                 styles,
                                                                 newState.c),
                                            0, 0, 14);
                    }
                }
                if (result instanceof s3.p_2.a_2) {
                    s3.p_2.a_2 newState = (s3.p_2.a_2) result;
                    // Same rule for a_2: null b is filled with styles through a copy of d2,
                    // otherwise d2 is returned as given.
                    if (newState.b == null) {
                        d2 = s3.c_2.d_2.a(d2, new s3.p_2.a_2(newState.a,
                                                              styles,
                                                              newState.c),
                                          0, 0, 14);
                    }
                }
                return d2;
            }
            default:
                // The argument is unboxed here, so a null Integer throws NullPointerException.
                return rx2.a((rx2) t, ((Integer) obj).intValue());
        }
    }
}
