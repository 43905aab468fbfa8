/*
 * When a profile load completes, opens the main screen from the blocked profile activity, but only
 * if that activity's isReady flag is set at that moment.
 */
package authflow;

import app.transition.TransitionManager;

import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity;
import ru.dalmenix.search2.repositories.ProfileRepository;

public final class BlockedProfileLoadCallback implements ProfileRepository.LoadCallback {

    public final BlockedProfileActivity activity;

    public BlockedProfileLoadCallback(BlockedProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        int defaultIndex = BlockedProfileActivity.DEFAULT_INDEX;
        BlockedProfileActivity activity = this.activity;

        // If isReady is false, the load result is dropped and nothing here retries later.
        if (activity.isReady) {
            activity.navigator.getClass();
            TransitionManager.openMainScreen(activity);
        }
    }
}
