/*
 * Deep-link action that reads the long argument named id from the matched link and passes it, with
 * the stored activity, to openUserAlbums on the handler's service; no other argument is read.
 */
package app.links;

import android.app.Activity;

import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

public final class OpenItemLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenItemLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openUserAlbums(this.activity, linkArgumentList.getAsLong("id"));
    }
}
