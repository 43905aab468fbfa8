/*
 * Adapter for a two-argument n_2 callback that re-runs AddPhotoItemComposables.AddPhotoItem with
 * the user id and callback it holds, using the first argument, cast to p1.o_2, as the composer.
 */
package app.cache;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.compose4.w0_2;

public final class AddPhotoItemLambda implements n_2 {
    /**
     * Boxed Long handed on unchanged, so a null id reaches AddPhotoItem as null.
     */
    public final Long userId;
    public final Function1 callback;

    public AddPhotoItemLambda(Long l, Function1 function1, int changed) {
        this.userId = l;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        int n = w0_2.b(1);
        p1.o_2 composer2 = composer;
        AddPhotoItemComposables.AddPhotoItem(this.userId, this.callback, composer2, n);
        return Unit.INSTANCE;
    }
}
