package app.main;

import android.view.View;

import app.links.ServiceLazy;
import app.transition.TransitionManager;

import kotlin.reflect.KProperty;

public final class PaymentClickListener implements View.OnClickListener {
    public final /* synthetic */ ServiceLazy f$0;
    public final /* synthetic */ MainBaseActivity f$1;
    public final /* synthetic */ ServiceLazy f$2;

    public /* synthetic */ PaymentClickListener(ServiceLazy serviceLazy, MainBaseActivity mainBaseActivity, ServiceLazy serviceLazy2) {
        this.f$0 = serviceLazy;
        this.f$1 = mainBaseActivity;
        this.f$2 = serviceLazy2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Number userId = ServiceDelegates.of(this.f$0).userId;
        // Without a user id the click does nothing.
        if (userId != null) {
            long longValue = userId.longValue();
            // The property descriptor at index 2 of the delegate table is the one handed to
            // getValue for the TransitionManager.
            KProperty<Object> property = ServiceDelegates.$$delegatedProperties[2];
            TransitionManager transitionManager = (TransitionManager) this.f$2.getValue(property);
            // The activity is the starting point and false is the third argument.
            transitionManager.startWebRtcCall(this.f$1, longValue, false);
        }
    }
}
