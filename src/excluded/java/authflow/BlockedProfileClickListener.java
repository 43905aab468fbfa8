/*
 * Forwards every click to the blocked profile activity's navigator by passing the activity to
 * handleBlockedProfile; the clicked view itself is not used.
 */
package authflow;

import android.view.View;

import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity;

public final class BlockedProfileClickListener implements View.OnClickListener {

    public final BlockedProfileActivity activity;

    public BlockedProfileClickListener(BlockedProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BlockedProfileActivity activity = this.activity;
        activity.navigator.handleBlockedProfile(activity);
    }
}
