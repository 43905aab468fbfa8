/*
 * Deep-link action bound at construction to a handler and activity; each execute ignores the
 * argument list and calls openServices on the handler's service, so every match opens the same
 * screen.
 */
package app.links;

import android.app.Activity;

import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

public final class OpenCalendarLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenCalendarLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openServices(this.activity);
    }
}
