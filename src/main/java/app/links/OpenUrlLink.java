/*
 * Deep-link action whose url is fixed at construction; execute ignores the matched arguments and
 * calls openFriends on the handler's service with the stored activity and that url, so each
 * distinct url needs its own instance.
 */
package app.links;

import android.app.Activity;

import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

public final class OpenUrlLink implements LinkAction {
    public final Activity activity;
    public final String url;
    public final DeepLinkHandler holder;

    public OpenUrlLink(DeepLinkHandler deepLinkHandler, Activity activity, String str) {
        this.holder = deepLinkHandler;
        this.activity = activity;
        this.url = str;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openFriends(this.activity, this.url);
    }
}
