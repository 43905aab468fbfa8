/*
 * Deep-link action that reads the long argument named profileId and calls openPhotoAlbum on the
 * handler's service with the stored activity, that id, and the fixed values 0L and false; nothing
 * else varies between matches.
 */
package app.links;

import android.app.Activity;

import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

public final class OpenProfileDialogLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenProfileDialogLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openPhotoAlbum(this.activity, linkArgumentList.getAsLong("profileId"), 0L, false);
    }
}
