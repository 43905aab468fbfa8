/*
 * Two-argument callback that ignores its Integer flags and calls
 * ChecksSdkIntAtLeast.ImageDialogPreview with n1.w0_2.b(1) and the composer.
 */
package app.actions;

import kotlin.Unit;

public final class TagScopeContent implements en.n_2 {
    @Override
    public final Object invoke(Object o1, Object o2) {
        p1.o_2 composer = (p1.o_2) o1;
        ((Integer) o2).intValue();
        ChecksSdkIntAtLeast.ImageDialogPreview(n1.w0_2.b(1), composer);
        return Unit.a;
    }
}
