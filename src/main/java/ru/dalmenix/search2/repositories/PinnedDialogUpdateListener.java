/*
 * On each loaded profile, calls notifyChanged on the pinned-dialogs repository. This happens only
 * when that profile's id is among the repository's pinnedIds.
 */
package ru.dalmenix.search2.repositories;

import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;

public final class PinnedDialogUpdateListener implements ProfileDao.ProfileCallback {
    public final PinnedDialogsRepository this$0;

    public PinnedDialogUpdateListener(PinnedDialogsRepository pinnedDialogsRepository) {
        this.this$0 = pinnedDialogsRepository;
    }

    @Override
    public final void onProfileLoaded(ProfileData it) {
        long profileId = it.id;

        PinnedDialogsRepository pinnedDialogsRepository = this.this$0;
        if (!pinnedDialogsRepository.pinnedIds().contains(profileId)) {
            // Profiles that are not pinned end the call here without any notification.
            return;
        }

        // A pinned profile changed, so the pinned dialogs are shown again.
        pinnedDialogsRepository.notifyChanged();
    }
}
