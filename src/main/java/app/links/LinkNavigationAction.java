/*
 * Link action that opens the VIP settings feature through the router's service, on the activity
 * captured at construction.
 */
package app.links;

import android.app.Activity;

import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

public final class LinkNavigationAction implements LinkAction {

    public final DeepLinkHandler router;
    public final Activity activity;

    public LinkNavigationAction(final DeepLinkHandler router, final Activity activity) {
        this.router = router;
        this.activity = activity;
    }

    @Override
    public final void execute(LinkArgumentList linkArgumentList) {
        // The argument list is ignored, so every link routed here has the same effect.
        router.service.openVipSettingsFeature(activity);
    }
}
