/*
 * Deep-link action bound at construction to a handler and activity; each execute ignores the
 * argument list and calls openProfileUp on the handler's service, so every match opens the same
 * screen.
 */
package app.links;

import android.app.Activity;

import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

public final class OpenStatsLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenStatsLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openProfileUp(this.activity);
    }
}
