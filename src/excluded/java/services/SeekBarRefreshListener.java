/*
 * Forwards each change of the double seek bar to the settings fragment, which then saves its
 * settings. The bar's new values are not passed along, so saveSettings receives nothing from this
 * callback.
 */
package services;

import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;

public final class SeekBarRefreshListener implements TaborDoubleSeekBar.OnChangedListener {
    public final ServiceVipSettingsFragment owner;

    public SeekBarRefreshListener(ServiceVipSettingsFragment serviceVipSettingsFragment) {
        this.owner = serviceVipSettingsFragment;
    }

    @Override
    public final void onChanged() {
        ServiceVipSettingsFragment serviceVipSettingsFragment = this.owner;
        ServiceVipSettingsFragment.Companion companion = ServiceVipSettingsFragment.Companion;
        serviceVipSettingsFragment.saveSettings();
    }
}
