/*
 * Handles a successful GetRenleLioStatusCommand by reading its status. CONFIRMED and REJECTED each
 * show a short toast on activity, and any other status reopens offer offerId through the
 * activity's router.
 */
package systemevents;

import android.widget.Toast;

import app.calls.service.ActivityErrorCallback;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.system_events.SystemEventsActivity;
import ru.dalmenix.search2.client.commands.GetRenleLioStatusCommand;

public final class RenleLioStatusHandler extends ActivityErrorCallback {
    public final SystemEventsActivity activity;
    public final GetRenleLioStatusCommand command;
    public final long offerId;

    public RenleLioStatusHandler(SystemEventsActivity activity, SystemEventsActivity callbackActivity,
            GetRenleLioStatusCommand command, long offerId) {
        // callbackActivity goes only to the ActivityErrorCallback constructor, while activity is
        // used for the toasts and the router.
        super(callbackActivity);
        this.activity = activity;
        this.command = command;
        this.offerId = offerId;
    }

    @Override
    public final void onSuccess() {
        // getStatus is read up to twice, and a null status or any status other than the two
        // checked falls through to the final branch.
        if (command.getStatus() == GetRenleLioStatusCommand.Status.CONFIRMED) {
            int i = SystemEventsActivity.stableFlags;
            // The duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, R.string.heart_offer_confirmed, 0).show();
        } else if (command.getStatus() == GetRenleLioStatusCommand.Status.REJECTED) {
            int i2 = SystemEventsActivity.stableFlags;
            Toast.makeText(activity, R.string.heart_offer_rejected, 0).show();
        } else {
            // Offer is still pending, so open it again
            this.activity.router.showRenleLio(this.activity, this.offerId);
        }
    }
}
