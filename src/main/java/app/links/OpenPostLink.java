/*
 * Deep-link action that reads the long argument named postId from the matched link and passes it,
 * with the stored activity, to openPostComments on the handler's service; postId is the only
 * argument this route reads.
 */
package app.links;

import android.app.Activity;

import app.transition.TransitionManager;
import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;

public final class OpenPostLink implements LinkAction {
    public final Activity activity;
    public final DeepLinkHandler holder;

    public OpenPostLink(DeepLinkHandler deepLinkHandler, Activity activity2) {
        this.holder = deepLinkHandler;
        this.activity = activity2;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        long postId = linkArgumentList.getAsLong("postId");
        this.holder.service.openPostComments(this.activity, postId);
    }
}
