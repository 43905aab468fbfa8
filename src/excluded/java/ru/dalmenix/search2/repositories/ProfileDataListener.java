/*
 * On every loaded profile, passes the repository's scope, two nulls, a new ProfileSaveJob for the
 * repository and that profile, and the constant 3 to zp.g_2.b.
 */
package ru.dalmenix.search2.repositories;

import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;

public final class ProfileDataListener implements ProfileDao.ProfileCallback {
    public final ProfilesRepository this$0;

    public ProfileDataListener(ProfilesRepository profilesRepository) {
        this.this$0 = profilesRepository;
    }

    @Override
    public final void onProfileLoaded(ProfileData it) {
        zp.g_2.b(this.this$0.scope, null, null, new ProfileSaveJob(this.this$0, it, null), 3);
    }
}
