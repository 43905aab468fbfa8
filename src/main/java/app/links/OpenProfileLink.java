package app.links;

import android.app.Activity;

import app.transition.TransitionManager;
import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

/**
 * Reads profileId from the link and passes it to service.openInputMessage; only the
 * stored activity is used besides that argument.
 */
public final class OpenProfileLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenProfileLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        long profileId = linkArgumentList.getAsLong("profileId");
        this.holder.service.openInputMessage(this.activity, profileId);
    }
}
