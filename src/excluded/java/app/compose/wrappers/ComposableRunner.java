/*
 * Calls PhotoLimitDialog.showPhotoLimitDialog with 0, 3 and two nulls when w accepts the incoming
 * flags; otherwise only P runs.
 */
package app.compose.wrappers;

import kotlin.Unit;

public final class ComposableRunner implements en.n_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        int changed = (Integer) obj2;
        if (ComposeComposer.w(changed & 1, (changed & 3) != 2)) {
            // No state is held, so every instance makes this identical call.
            PhotoLimitDialog.showPhotoLimitDialog(0, 3, null, null, ComposeComposer);
        } else {
            ComposeComposer.P();
        }
        return Unit.INSTANCE;
    }
}
