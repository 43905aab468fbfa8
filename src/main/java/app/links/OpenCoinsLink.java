/*
 * Route action holding a handler and activity set once in the constructor; each execute looks up
 * holder.service afresh and ignores its argument list, so every match repeats the same call on the
 * current service.
 */
package app.links;

import android.app.Activity;

import app.transition.TransitionManager;
import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

/**
 * Calls service.openRestorePassword with the stored activity, as
 * OpenBonusLink and OpenTopLink do; arguments are unread.
 */
public final class OpenCoinsLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenCoinsLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openRestorePassword(this.activity);
    }
}
