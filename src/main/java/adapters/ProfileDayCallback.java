package adapters;

import app.calls.service.FeatureList;

import services.ServicesBalanceAdapter;

/**
 * When the profile of the day row is clicked, calls openVelsaVik for the list's activity.
 */
public final class ProfileDayCallback implements ServicesBalanceAdapter.ServiceItemListener {
    public final FeatureList owner;

    public ProfileDayCallback(FeatureList owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceItemClick() {
        owner.transitionManager.openVelsaVik(owner.context);
    }
}
