package services;

import ru.dalmenix.search2.widgets.SwitcherWidget;

/**
 * Forwards each flip of the switcher widget to the settings fragment, which then saves its
 * settings. The checked argument is not used, so saveSettings gets no value from this callback.
 */
public final class SwitcherRefreshListener implements SwitcherWidget.OnSwitchedListener {
    public final ServiceVipSettingsFragment owner;

    public SwitcherRefreshListener(ServiceVipSettingsFragment serviceVipSettingsFragment) {
        this.owner = serviceVipSettingsFragment;
    }

    @Override
    public final void onSwitched(boolean checked) {
        ServiceVipSettingsFragment serviceVipSettingsFragment = this.owner;
        ServiceVipSettingsFragment.Companion companion = ServiceVipSettingsFragment.Companion;
        serviceVipSettingsFragment.saveSettings();
    }
}
