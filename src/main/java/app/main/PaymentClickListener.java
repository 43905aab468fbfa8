/*
 * On click, reads the profile id from the WebRtcController service and, when there is one, starts
 * a WebRTC call for it through the TransitionManager service, with the activity and false as the
 * other arguments.
 */
package app.main;

import android.view.View;

import app.links.LazyService;
import app.transition.TransitionManager;
import ru.dalmenix.search2.activities.call.WebRtcController;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public final class PaymentClickListener implements View.OnClickListener {
    public final /* synthetic */ LazyService<WebRtcController> f$0;
    public final /* synthetic */ MainBaseActivity f$1;
    public final /* synthetic */ LazyService<TransitionManager> f$2;

    public /* synthetic */ PaymentClickListener(LazyService<WebRtcController> serviceLazy, MainBaseActivity mainBaseActivity, LazyService<TransitionManager> serviceLazy2) {
        this.f$0 = serviceLazy;
        this.f$1 = mainBaseActivity;
        this.f$2 = serviceLazy2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both services are looked up in ServiceLocator by the class each LazyService names, at
        // click time rather than at construction; a null id makes the click do nothing.
        Number userId = ServiceLocator.getService(this.f$0.getServiceClass()).getProfileId();
        if (userId != null) {
            long longValue = userId.longValue();
            TransitionManager transitionManager = ServiceLocator.getService(this.f$2.getServiceClass());
            transitionManager.startWebRtcCall(this.f$1, longValue, false);
        }
    }
}
