/*
 * Deep-link action that ignores the matched arguments and calls openVip on the handler's service
 * with the stored activity and a true flag; OpenBlogLink differs only by passing false.
 */
package app.links;

import android.app.Activity;

import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

public final class OpenBlogNewLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenBlogNewLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openVip(this.activity, true);
    }
}
