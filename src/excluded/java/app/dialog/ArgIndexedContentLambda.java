/*
 * Two-argument callback that calls the owning ContentDialogFragment's renderContent with flags
 * from n1.w0_2.b(1) and the composer taken from its first argument, then returns Unit.
 */
package app.dialog;

import kotlin.Unit;

public final class ArgIndexedContentLambda implements en.n_2 {
    public final ContentDialogFragment owner;

    public ArgIndexedContentLambda(ContentDialogFragment contentDialogFragment, int n) {
        this.owner = contentDialogFragment;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        p1.o_2 composer = (p1.o_2) object;
        ((Integer) object2).getClass();
        int n = ContentDialogFragment.DEFAULT_FLAGS;
        // The second argument must be a non-null Integer, or the earlier cast throws. Its value is
        // not used for the flags.
        int flags = n1.w0_2.b(1);
        this.owner.renderContent(flags, composer);
        return Unit.INSTANCE;
    }
}
