package services;

import ru.dalmenix.search2.widgets.SelectWidget;

/**
 * Makes the settings fragment save its settings whenever an item is picked in the select widget.
 * The picked position is not passed on, because saveSettings takes no arguments.
 */
public final class SelectUpdateListener implements SelectWidget.OnSelectListener {
    public final ServiceVipSettingsFragment owner;

    public SelectUpdateListener(ServiceVipSettingsFragment serviceVipSettingsFragment) {
        this.owner = serviceVipSettingsFragment;
    }

    @Override
    public final void onSelected(int position) {
        ServiceVipSettingsFragment serviceVipSettingsFragment = this.owner;
        ServiceVipSettingsFragment.Companion companion = ServiceVipSettingsFragment.Companion;
        serviceVipSettingsFragment.saveSettings();
    }
}
