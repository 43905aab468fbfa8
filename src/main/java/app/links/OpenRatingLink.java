package app.links;

import android.app.Activity;

import app.transition.TransitionManager;
import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

/**
 * Calls service.openRegistration with the stored activity; link arguments are
 * never read by this route.
 */
public final class OpenRatingLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenRatingLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openRegistration(this.activity);
    }
}
