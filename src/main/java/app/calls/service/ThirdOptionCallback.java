package app.calls.service;

import android.app.Activity;

import app.transition.TransitionManager;

import services.ServicesBalanceAdapter;

/**
 * When the write-me row is clicked, opens that service for the list's activity.
 */
public final class ThirdOptionCallback implements ServicesBalanceAdapter.ServiceItemListener {
    public final FeatureList owner;

    public ThirdOptionCallback(FeatureList owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceItemClick() {
        FeatureList list = owner;
        Activity ctx = list.context;
        TransitionManager manager = list.transitionManager;
        manager.openWriteMeService(ctx);
    }
}
