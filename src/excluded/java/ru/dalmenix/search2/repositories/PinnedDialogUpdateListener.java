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
        // Profiles whose id is not pinned are ignored, and no job is launched.
        if (!pinnedDialogsRepository.pinnedIds().contains(profileId)) {
            return;
        }

        zp.f0_2 scope = pinnedDialogsRepository.scope;
        gq.c_2 dispatcher = zp.v0_2.a;
        // The update runs as a job in the repository scope, so this callback returns at once.
        zp.g_2.b(scope, eq.o_2.a, null, new PinnedDialogUpdate(it, pinnedDialogsRepository, profileId, null), 2);
    }
}
