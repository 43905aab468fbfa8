/*
 * Callback that passes the GalleryMenuItem captured at construction to action and returns Unit.
 * Every call hands over that same item, whatever action returns.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeWithArgAction implements Function0 {
    public final Function1 action;
    public final GalleryMenuItem item;

    public InvokeWithArgAction(Function1 function1, GalleryMenuItem galleryMenuItem) {
        this.action = function1;
        this.item = galleryMenuItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.action.invoke(this.item);
        return Unit.INSTANCE;
    }
}
