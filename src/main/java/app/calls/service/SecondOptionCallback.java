/*
 * Service row listener that, on click, uses the owning FeatureList's transition manager to open
 * the VIP screen for the list's activity, passing false.
 */
package app.calls.service;

import android.app.Activity;

import app.transition.TransitionManager;

import services.ServicesBalanceAdapter;

public final class SecondOptionCallback implements ServicesBalanceAdapter.ServiceItemListener {
    public final FeatureList owner;

    public SecondOptionCallback(FeatureList owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceItemClick() {
        FeatureList list = owner;
        Activity ctx = list.context;
        TransitionManager manager = list.transitionManager;
        manager.openVip(ctx, false);
    }
}
