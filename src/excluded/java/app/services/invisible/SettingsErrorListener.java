/*
 * Passes each ClientFacade error, together with the fragment, to showFragmentError on the
 * fragment's TransitionManager.
 */
package app.services.invisible;

import app.transition.ClientFacade;
import app.transition.TransitionManager;

import ru.dalmenix.search2.client.api.TaborError;

public final class SettingsErrorListener implements ClientFacade.ErrorListener {
    public final SettingsFragment fragment;

    public SettingsErrorListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(TaborError taborError) {
        kotlin.reflect.KProperty<Object>[] kPropertyArr = SettingsFragment.properties;
        // The manager is looked up through the delegated property at index 1 of
        // SettingsFragment.properties. That array's order therefore decides which property is
        // read.
        SettingsFragment settingsFragment = this.fragment;
        ((TransitionManager) settingsFragment.transitionManager.getValue(SettingsFragment.properties[1])).showFragmentError(settingsFragment, taborError);
    }
}
