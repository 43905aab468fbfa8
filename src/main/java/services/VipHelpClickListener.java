/*
 * On click, asks the help activity's vipService to open VIP, passing the activity and true, then
 * finishes the help activity so it is not left on the back stack.
 */
package services;

import android.view.View;

import ru.dalmenix.search2.activities.services.ServiceVipHelpActivity;

public final class VipHelpClickListener implements View.OnClickListener {
    public final ServiceVipHelpActivity activity;

    public VipHelpClickListener(ServiceVipHelpActivity serviceVipHelpActivity) {
        this.activity = serviceVipHelpActivity;
    }

    @Override
    public final void onClick(View view) {
        ServiceVipHelpActivity activity = this.activity;
        activity.vipService.openVip(activity, true);
        activity.finish();
    }
}
