/*
 * Adapter for a two-argument n_2 callback that re-runs PhotoItemComposables.PhotoItem with the
 * upload state, user id, two nested n_2 callbacks, a Function1 and two flag values. The first
 * argument, cast to p1.o_2, is used as the composer.
 */
package app.cache;

import app.upload.UploadingFileState;
import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.compose4.w0_2;

public final class PhotoItemRefresher implements n_2 {
    public final UploadingFileState repository;
    public final Long userId;
    public final n_2 first;
    public final n_2 second;
    public final Function1 callback;
    public final int flagsA;
    public final int flagsB;

    /**
     * The computed and collected arguments are stored as first and second, and PhotoItem receives
     * them in that order.
     */
    public PhotoItemRefresher(UploadingFileState repository, Long userId, n_2 computed, n_2 collected, Function1 function1, int flagsA, int flagsB) {
        this.repository = repository;
        this.userId = userId;
        this.first = computed;
        this.second = collected;
        this.callback = function1;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        // Only flagsB is ORed with 1 and passed through w0_2.b; flagsA reaches PhotoItem
        // unchanged, as an ordinary argument before the composer.
        int n = w0_2.b(this.flagsB | 1);
        p1.o_2 composer2 = composer;
        PhotoItemComposables.PhotoItem(this.repository, this.userId, this.first, this.second, this.callback, this.flagsA, composer2, n);
        return Unit.INSTANCE;
    }
}
