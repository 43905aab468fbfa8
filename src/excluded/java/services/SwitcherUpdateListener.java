package services;

import ru.dalmenix.search2.widgets.SwitcherWidget;

/**
 * Calls the settings fragment's saveSettings on each switcher toggle. The checked flag passed to
 * the callback is ignored, so the toggle itself carries no data into the save.
 */
public final class SwitcherUpdateListener implements SwitcherWidget.OnSwitchedListener {
    public final ServiceVipSettingsFragment owner;

    public SwitcherUpdateListener(ServiceVipSettingsFragment serviceVipSettingsFragment) {
        this.owner = serviceVipSettingsFragment;
    }

    @Override
    public final void onSwitched(boolean checked) {
        ServiceVipSettingsFragment serviceVipSettingsFragment = this.owner;
        ServiceVipSettingsFragment.Companion companion = ServiceVipSettingsFragment.Companion;
        serviceVipSettingsFragment.saveSettings();
    }
}
