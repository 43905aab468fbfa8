/*
 * Two-argument callback that ignores its Integer flags and calls ChecksSdkIntAtLeast.ImageDialog
 * with the stored tag, n1.w0_2.b(1) and the composer.
 */
package app.actions;

import kotlin.Unit;

public final class TagIntContent implements en.n_2 {
    public final int tag;

    /**
     * The second int is ignored, and only tag is kept.
     */
    public TagIntContent(int tag, int i3) {
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        p1.o_2 composer = (p1.o_2) o1;
        ((Integer) o2).intValue();
        int flags = n1.w0_2.b(1);
        ChecksSdkIntAtLeast.ImageDialog(this.tag, flags, composer);
        return Unit.a;
    }
}
