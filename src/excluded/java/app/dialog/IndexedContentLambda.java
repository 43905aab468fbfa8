/*
 * Two-argument callback that calls render on a ComposeDialogFragment.DialogContent with flags from
 * n1.w0_2.b(1) and the composer given as its first argument. The second argument must be a
 * non-null Integer, or the cast throws.
 */
package app.dialog;

import kotlin.Unit;

public final class IndexedContentLambda implements en.n_2 {
    public final ComposeDialogFragment.DialogContent handler;

    public IndexedContentLambda(ComposeDialogFragment.DialogContent dialogContent, int n) {
        this.handler = dialogContent;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        p1.o_2 composer = (p1.o_2) object;
        ((Integer) object2).getClass();
        int flags = n1.w0_2.b(1);
        this.handler.render(flags, composer);
        return Unit.INSTANCE;
    }
}
