package services;

import ru.dalmenix.search2.widgets.SwitcherWidget;

/**
 * Makes the settings fragment save its settings every time the switcher is toggled. The new
 * checked state is dropped here, because saveSettings takes no arguments and is only triggered.
 */
public final class SwitcherReloadListener implements SwitcherWidget.OnSwitchedListener {
    public final ServiceVipSettingsFragment owner;

    public SwitcherReloadListener(ServiceVipSettingsFragment serviceVipSettingsFragment) {
        this.owner = serviceVipSettingsFragment;
    }

    @Override
    public final void onSwitched(boolean checked) {
        ServiceVipSettingsFragment serviceVipSettingsFragment = this.owner;
        ServiceVipSettingsFragment.Companion companion = ServiceVipSettingsFragment.Companion;
        serviceVipSettingsFragment.saveSettings();
    }
}
