/*
 * Adapter for a two-argument n_2 callback that re-runs PhotoItemComposables.PhotoNotice with the
 * name it holds. It uses the first argument, cast to p1.o_2, as the composer and gives w0_2.b the
 * fixed value 1.
 */
package app.cache;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;

public final class PhotoCaptionAction implements n_2 {
    public final String name;

    public PhotoCaptionAction(String name, int changed) {
        this.name = name;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        int n = w0_2.b(1);
        p1.o_2 composer2 = composer;
        PhotoItemComposables.PhotoNotice(this.name, composer2, n);
        return Unit.INSTANCE;
    }
}
