/*
 * Adapter for a two-argument n_2 callback that re-runs PhotoItemComposables.PhotoStatusActions
 * with the upload state, user id, callback and context it holds. The first argument becomes the
 * p1.o_2 composer, the flag value is ORed with 1 and passed through w0_2.b, and Unit is returned.
 */
package app.cache;

import android.content.Context;
import app.upload.UploadingFileState;
import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.compose4.w0_2;

public final class PhotoItemLayoutListener implements n_2 {
    public final UploadingFileState repository;
    public final Long userId;
    public final Function1 callback;
    public final Context context;
    public final int flags;

    public PhotoItemLayoutListener(UploadingFileState repository, Long userId, Function1 callback, Context context, int flags) {
        this.repository = repository;
        this.userId = userId;
        this.callback = callback;
        this.context = context;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        // For example, stored flags 2 become 3 before w0_2.b sees them.
        int n = w0_2.b(this.flags | 1);
        p1.o_2 composer2 = composer;
        PhotoItemComposables.PhotoStatusActions(this.repository, this.userId, this.callback, this.context, composer2, n);
        return Unit.INSTANCE;
    }
}
