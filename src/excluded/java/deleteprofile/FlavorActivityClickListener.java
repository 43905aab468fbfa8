/*
 * On click, asks the registered AppFlavor to open its rating flow for the host fragment's
 * activity.
 */
package deleteprofile;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import appflavor.AppFlavor;
import flavor.FlavorHandle;

public final class FlavorActivityClickListener implements View.OnClickListener {
    public final GooglePlayRateDialogFragment host;

    public FlavorActivityClickListener(GooglePlayRateDialogFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.host.getActivity();
        // getActivity() is null when the fragment is not attached, and in that case the click does
        // nothing.
        if (activity != null) {
            FlavorHandle flavor = AppFlavor.current;
            // AppFlavor.current must be set before any click on an attached host, otherwise an
            // IllegalStateException is thrown instead of opening the rating flow.
            if (flavor == null) {
                throw new IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f");
            }
            flavor.openRating(activity);
            return;
        }
    }
}
