/*
 * No-argument action that forwards the context, upload state and callback it holds to
 * PhotoItemComposables.showDeleteConfirmDialog and returns Unit. It matches OpenCityAction and
 * OpenLocationAction call for call.
 */
package app.cache;

import android.content.Context;
import app.upload.UploadingFileState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OpenRegionAction implements Function0 {
    public final Context context;
    public final UploadingFileState repository;
    public final Function1 callback;

    public OpenRegionAction(Context context, UploadingFileState repository, Function1 function1) {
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
