/*
 * Sends the VIP settings' invisible flag as a PutMeldaRoCommand through the fragment's
 * executeCommand whenever the switch is flipped, reporting failures through ErrorToastCallback.
 */
package services;

import ru.dalmenix.search2.client.commands.services.PutMeldaRoCommand;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class MeldaRoSwitchListener implements SwitcherWidget.OnSwitchListener {
    public final ServiceVipSettingsFragment fragment;

    public MeldaRoSwitchListener(ServiceVipSettingsFragment serviceVipSettingsFragment) {
        this.fragment = serviceVipSettingsFragment;
    }

    @Override
    public final void onSwitched(boolean z) {
        ServiceVipSettingsFragment.Companion companion = ServiceVipSettingsFragment.Companion;
        ServiceVipSettingsFragment fragment = this.fragment;
        // The value sent is read from collectSettings(), not from the switch's argument, so it is
        // whatever the collected settings hold at this moment.
        fragment.executeCommand(new PutMeldaRoCommand(fragment.collectSettings().invisible), false, new ErrorToastCallback(fragment));
    }
}
