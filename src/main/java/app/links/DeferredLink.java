package app.links;

import android.app.Activity;


import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

/**
 * The two fields have no fixed type: execute needs a DeepLinkHandler and an Activity.
 */
public final class DeferredLink implements LinkAction {
    public final Object first;
    public final Object second;

    public DeferredLink(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public void execute(LinkArgumentList linkArgumentList) {
        // Fields of the other kind fail here with ClassCastException.
        DeepLinkHandler deepLinkHandler = (DeepLinkHandler) this.first;
        deepLinkHandler.service.openSearch((Activity) this.second);
    }
}
