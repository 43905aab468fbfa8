package app.links;

import android.app.Activity;

import app.transition.TransitionManager;
import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

/**
 * Calls service.openSettings with the stored activity; link arguments are
 * never read, so every match behaves alike.
 */
public final class OpenLikesLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenLikesLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openSettings(this.activity);
    }
}
