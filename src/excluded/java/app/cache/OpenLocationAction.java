/*
 * No-argument action that hands its context, upload state and callback to
 * PhotoItemComposables.showDeleteConfirmDialog and then returns Unit. OpenCityAction and
 * OpenRegionAction do exactly the same.
 */
package app.cache;

import android.content.Context;
import app.upload.UploadingFileState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OpenLocationAction implements Function0 {
    public final Context context;
    public final UploadingFileState repository;
    public final Function1 callback;

    public OpenLocationAction(Context context, UploadingFileState repository, Function1 function1) {
        this.context = context;
        this.repository = repository;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        PhotoItemComposables.showDeleteConfirmDialog(context, repository, callback);
        return Unit.INSTANCE;
    }
}
