/*
 * Adapter for a two-argument n_2 callback that re-runs
 * UploadProgressComposables.ShowUploadProgress with the stored position. The first argument, cast
 * to p1.o_2, is the composer, and w0_2.b receives the fixed value 1.
 */
package app.cache;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;

public final class ShowUploadProgressLambda implements n_2 {
    public final int position;

    public ShowUploadProgressLambda(int position, int changed) {
        this.position = position;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        int n = w0_2.b(1);
        p1.o_2 composer2 = composer;
        // Argument order here is position, then the composer, then the flag value.
        UploadProgressComposables.ShowUploadProgress(this.position, composer2, n);
        return Unit.INSTANCE;
    }
}
