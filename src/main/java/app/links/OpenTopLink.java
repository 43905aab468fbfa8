/*
 * Route action capturing a handler and activity when built; execute never reads its argument list
 * and fetches holder.service on each call, so the service current at match time receives the call
 * every time.
 */
package app.links;

import android.app.Activity;

import app.transition.TransitionManager;
import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

/**
 * Calls service.openRestorePassword with the stored activity, as
 * OpenCoinsLink and OpenBonusLink do; arguments are unread.
 */
public final class OpenTopLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenTopLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openRestorePassword(this.activity);
    }
}
