/*
 * On click, opens a TimeRangeDialogFragment seeded with the stored time range for the fragment's
 * current mode, each end converted to milliseconds of the day. The dialog is shown on the
 * fragment's parent manager, where NotificationsSettingsFragment listens for its result.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import app.dialog.TimeRangeDialogFragment;

import org.joda.time.LocalTime;

public final class TimeRangeClickListener implements View.OnClickListener {
    public final NotificationsSettingsFragment fragment;

    public TimeRangeClickListener(NotificationsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NotificationsSettingsFragment fragment = this.fragment;
        kn.g_2 range = fragment.notificationsSettings.getTimeRange(fragment.isActive);
        String requestKey = TimeRangeDialogFragment.REQUEST_KEY;
        Bundle bundle = new Bundle();
        // getMillisOfDay ranges from 0 at 00:00 to 86,399,000 at 23:59:59, which fits in an int.
        bundle.putInt("START_TIME_ARG", ((LocalTime) range.b).getMillisOfDay());
        bundle.putInt("STOP_TIME_ARG", ((LocalTime) range.c).getMillisOfDay());
        TimeRangeDialogFragment dialog = new TimeRangeDialogFragment();
        dialog.setArguments(bundle);
        dialog.show(fragment.getParentFragmentManager(), null);
    }
}
