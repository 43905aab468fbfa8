/*
 * Saves the VIP settings fragment's settings each time the switch it is attached to changes.
 */
package services;

import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class VipSwitchListener implements SwitcherWidget.OnSwitchListener {
    public final ServiceVipSettingsFragment fragment;

    public VipSwitchListener(ServiceVipSettingsFragment serviceVipSettingsFragment) {
        this.fragment = serviceVipSettingsFragment;
    }

    @Override
    public final void onSwitched(boolean z) {
        ServiceVipSettingsFragment.Companion companion = ServiceVipSettingsFragment.Companion;
        // The switch value is not passed on; saveSettings takes no arguments and works through the
        // fragment.
        this.fragment.saveSettings();
    }
}
