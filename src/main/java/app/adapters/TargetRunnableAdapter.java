/*
 * Serves two callback interfaces from one stored target: the three-long callback forwards its
 * values to the target as a p15, and a service item click treats the target as a FeatureList and
 * opens its service page.
 */
package app.adapters;

import yads.kw_2;
import yads.p15;

import services.ServicesBalanceAdapter;
import app.calls.service.FeatureList;

public final class TargetRunnableAdapter implements kw_2, ServicesBalanceAdapter.ServiceItemListener {
    /**
     * Must match the type that the firing callback casts to, or that call throws
     * ClassCastException.
     */
    public final Object target;

    public TargetRunnableAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void a(long first, long second, long third) {
        ((p15) this.target).a(first, second, third);
    }

    @Override
    public final void onServiceItemClick() {
        FeatureList featureList = (FeatureList) this.target;
        featureList.transitionManager.openServicePage(featureList.context);
    }
}
