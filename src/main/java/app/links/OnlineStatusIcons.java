/*
 * Maps an online status to an icon on an ImageView, hiding the view for Offline and otherwise
 * showing it with the drawable for that status.
 */
package app.links;

import android.view.View;
import android.widget.ImageView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.enums.OnlineStatus;

public final class OnlineStatusIcons {
    public static void setStatusIcon(ImageView imageView, OnlineStatus onlineStatus) {
        if (onlineStatus == OnlineStatus.Offline) {
            // Offline users show no icon at all.
            imageView.setVisibility(View.GONE);
            return;
        }
        // Visibility is reset here because a view hidden for an earlier Offline status would
        // otherwise stay gone.
        imageView.setVisibility(View.VISIBLE);
        // Any status outside the four cases below keeps this default drawable; onlineStatus must
        // not be null, since the switch throws on null.
        int i = R.drawable.ic_status_offline;
        switch (onlineStatus) {
            case Android:
                i = R.drawable.ic_status_online_android;
                break;
            case Ios:
                i = R.drawable.ic_status_online_ios;
                break;
            case Web:
                i = R.drawable.ic_status_online_pc;
                break;
            case Mobile:
                i = R.drawable.ic_status_online_phone;
                break;
        }
        imageView.setImageResource(i);
    }
}
