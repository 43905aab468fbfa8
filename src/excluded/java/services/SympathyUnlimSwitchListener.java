package services;

import ru.dalmenix.search2.client.commands.services.PutSympathyUnlimSettingsCommand;
import ru.dalmenix.search2.widgets.SwitcherWidget;

/**
 * On a switcher toggle, sends a PutSympathyUnlimSettingsCommand through the settings fragment. The
 * command carries the sympathyUnlim value read from the fragment's collected settings, and
 * ErrorToastCallbackFour is bound to the fragment as the callback.
 */
public final class SympathyUnlimSwitchListener implements SwitcherWidget.OnSwitchedListener {
    public final ServiceVipSettingsFragment owner;

    public SympathyUnlimSwitchListener(ServiceVipSettingsFragment serviceVipSettingsFragment) {
        this.owner = serviceVipSettingsFragment;
    }

    @Override
    public final void onSwitched(boolean checked) {
        ServiceVipSettingsFragment serviceVipSettingsFragment = this.owner;
        ServiceVipSettingsFragment.Companion companion = ServiceVipSettingsFragment.Companion;
        // The value comes from collectSettings rather than from the checked argument, so the
        // command reflects whatever collectSettings reports.
        boolean sympathyUnlim = serviceVipSettingsFragment.collectSettings().sympathyUnlim;
        serviceVipSettingsFragment.executeCommand(new PutSympathyUnlimSettingsCommand(sympathyUnlim), false, new ErrorToastCallbackFour(serviceVipSettingsFragment));
    }
}
