/*
 * Deep-link action that ignores the matched arguments and calls openPhotosAddPopup on the
 * handler's service with the stored activity and a fixed 0L second argument, so every match
 * behaves alike.
 */
package app.links;

import android.app.Activity;

import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

public final class OpenPhotoLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenPhotoLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openPhotosAddPopup(this.activity, 0L);
    }
}
