/*
 * After a profile command succeeds, copies the balance it returned into the stored profile and
 * refreshes the buy screen. The profile is reloaded from ProfileDao by the fragment's current id,
 * updated, saved back, and then installed as the fragment's profileData before the balance text is
 * set and prices are reloaded.
 */
package services;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.commands.ProfileCommand;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;

public final class ProfileBalanceCallback extends CoreTaborClient.DefaultCallback {
    public final ServiceBuyFragmentBase fragment;
    public final ProfileCommand command;

    public ProfileBalanceCallback(ServiceBuyFragmentBase serviceBuyFragmentBase, ProfileCommand profileCommand) {
        super();
        this.fragment = serviceBuyFragmentBase;
        this.command = profileCommand;
    }

    @Override
    public final void onSuccess() {
        ServiceBuyFragmentBase currentFragment = this.fragment;
        ProfileDao profileDao = currentFragment.getProfileDao();
        ProfileData loadProfile = profileDao.loadProfile(currentFragment.profileData.id);
        loadProfile.profileInfo.balance = this.command.getBalance();
        profileDao.saveProfile(loadProfile);
        // Replacing profileData matters for ServiceBalanceDialogCallback, which computes the
        // shortfall from this balance.
        currentFragment.profileData = loadProfile;
        currentFragment.balanceText.setText(String.valueOf(currentFragment.profileData.profileInfo.balance));
        currentFragment.listeners.loadPrices(currentFragment.getServiceListener());
    }
}
