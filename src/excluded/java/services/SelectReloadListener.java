package services;

import ru.dalmenix.search2.widgets.SelectWidget;

/**
 * Forwards every select-widget selection to the settings fragment's saveSettings. The position
 * argument is dropped, so this callback passes nothing to that save and only triggers it.
 */
public final class SelectReloadListener implements SelectWidget.OnSelectListener {
    public final ServiceVipSettingsFragment owner;

    public SelectReloadListener(ServiceVipSettingsFragment serviceVipSettingsFragment) {
        this.owner = serviceVipSettingsFragment;
    }

    @Override
    public final void onSelected(int position) {
        ServiceVipSettingsFragment serviceVipSettingsFragment = this.owner;
        ServiceVipSettingsFragment.Companion companion = ServiceVipSettingsFragment.Companion;
        serviceVipSettingsFragment.saveSettings();
    }
}
