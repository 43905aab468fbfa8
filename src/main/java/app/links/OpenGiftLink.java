package app.links;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;

import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

/**
 * Calls service.openNotifications with the stored activity; link arguments are never read, so every
 * match lands on one screen.
 */
public final class OpenGiftLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenGiftLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        this.holder.service.openNotifications((FragmentActivity) this.activity);
    }
}
