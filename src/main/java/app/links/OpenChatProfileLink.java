/*
 * Deep-link action that reads the long argument named profileId from the matched link and passes
 * it, with the stored activity, to openUserProfileSection on the handler's service; no other
 * argument is read.
 */
package app.links;

import android.app.Activity;

import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

public final class OpenChatProfileLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenChatProfileLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openUserProfileSection(this.activity, linkArgumentList.getAsLong("profileId"));
    }
}
