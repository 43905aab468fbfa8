package services;

import ru.dalmenix.search2.widgets.SelectWidget;

/**
 * Forwards each selection in the select widget to the settings fragment, which then saves its
 * settings. The selected position is ignored, so saveSettings receives no value from this
 * callback.
 */
public final class SelectRefreshListener implements SelectWidget.OnSelectListener {
    public final ServiceVipSettingsFragment owner;

    public SelectRefreshListener(ServiceVipSettingsFragment serviceVipSettingsFragment) {
        this.owner = serviceVipSettingsFragment;
    }

    @Override
    public final void onSelected(int position) {
        ServiceVipSettingsFragment serviceVipSettingsFragment = this.owner;
        ServiceVipSettingsFragment.Companion companion = ServiceVipSettingsFragment.Companion;
        serviceVipSettingsFragment.saveSettings();
    }
}
