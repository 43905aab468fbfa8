/*
 * Callback that wraps a profile id in a PhotoViewerAction.ProfileClick and forwards it.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import photoviewer.PhotoViewerAction;

public final class IdSelectAction implements Function1 {
    public final Function1 callback;

    public IdSelectAction(Function1 callback) {
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // The argument must be a non-null Long. Null or another type throws before the callback is
        // reached.
        long longValue = ((Long) value).longValue();
        PhotoViewerAction.ProfileClick profileClick = new PhotoViewerAction.ProfileClick(longValue);
        this.callback.invoke(profileClick);
        return Unit.INSTANCE;
    }
}
