/*
 * A click listener whose $r8$classId picks the action: 0 dismisses the PopupWindow held in f$0,
 * and any other value calls onBackPressed on the FeedsSettingsActivity held there.
 */
package feeds;

import android.view.View;
import android.widget.PopupWindow;

import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final Object f$0;

    @Override
    public final void onClick(View view) {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        switch (i) {
            case 0:
                PopupWindow popupWindow = (PopupWindow) obj;
                popupWindow.dismiss();
                return;
            default:
                FeedsSettingsActivity feedsSettingsActivity = (FeedsSettingsActivity) obj;
                feedsSettingsActivity.onBackPressed();
                return;
        }
    }

    /**
     * The id and the object must match, since each case casts f$0 to its own type.
     */
    public ActionClickListener(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }
}
