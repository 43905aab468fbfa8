/*
 * Supplier selected by kind. Kind 0 sets a result on a ContentDialogFragment and dismisses it.
 * Kinds 1 and 2 return kh_2.a and tq3.r8 on the target, and any other kind returns x32.b on the
 * target cast to qm.a_2.
 */
package app.dialog;

import fragmentresult.FragmentResults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.kh_2;
import yads.tq3;
import yads.x32;

public final class MultiSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public MultiSupplier(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Object object2 = this.target;
        switch (n) {
            default: {
                return x32.b((qm.a_2) object2);
            }
            case 2: {
                return tq3.r8((tq3) object2);
            }
            case 1: {
                return kh_2.a((kh_2) object2);
            }
            case 0: {
                ContentDialogFragment fragment = (ContentDialogFragment) object2;
                n = ContentDialogFragment.DEFAULT_FLAGS;
                // The result is built by g5.d_2.b from a single pair that maps "extra.ADD_PHOTO"
                // to Boolean.TRUE. It is set on the fragment before dismiss(), and this branch
                // returns Unit.
                rm.o_2[] pairs = new rm.o_2[1];
                Boolean addPhoto = Boolean.TRUE;
                pairs[0] = new rm.o_2<>("extra.ADD_PHOTO", addPhoto);
                FragmentResults.setResult(fragment, g5.d_2.b(pairs));
                fragment.dismiss();
                return Unit.INSTANCE;
            }
        }
    }
}
