/*
 * Wraps another link action with a registration check: execute decides whether the user has
 * finished registration, runs the wrapped action when that matches the required state, and
 * otherwise redirects to one of two screens using the handler's own activity and service.
 */
package app.links;

import android.app.Activity;

import app.transition.TransitionManager;
import ru.dalmenix.search2.data.RegistrationStageData;
import ru.dalmenix.search2.utils.link_router.LinkAction;
import ru.dalmenix.search2.utils.link_router.LinkArgumentList;
import ru.dalmenix.search2.utils.utils.SharedDataService;

public final class RegistrationGuardLink implements LinkAction {
    public final LinkAction fallback;
    public final boolean requireRegistered;
    public final DeepLinkHandler holder;

    public RegistrationGuardLink(DeepLinkHandler deepLinkHandler, boolean requireRegistered, LinkAction linkAction) {
        this.holder = deepLinkHandler;
        this.requireRegistered = requireRegistered;
        this.fallback = linkAction;
    }

    @Override // ru.dalmenix.search2.utils.link_router.LinkAction
    public final void execute(LinkArgumentList linkArgumentList) {
        Activity activity = this.holder.activity;
        TransitionManager service = this.holder.service;
        SharedDataService sharedData = this.holder.sharedData;
        // registration counts as finished once the stored stage is 3
        boolean z = sharedData.hasData(RegistrationStageData.class) && sharedData.loadData(RegistrationStageData.class).registrationStage == 3;
        // Example: requireRegistered true with stage 3 stored runs the fallback; requireRegistered
        // true with no stored stage opens home; requireRegistered false with stage 3 stored calls
        // openAvatarOrVip.
        if (this.requireRegistered == z) {
            this.fallback.execute(linkArgumentList);
        } else if (z) {
            service.openAvatarOrVip(activity);
        } else {
            service.openHome(activity);
        }
    }
}
