package app.links;

import android.widget.ImageView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.enums.OnlineStatus;

public final class OnlineStatusIcons {
    public static void setStatusIcon(ImageView imageView, OnlineStatus onlineStatus) {
        if (onlineStatus == OnlineStatus.Offline) {
            // 8 is View.GONE, so offline users show no icon at all.
            imageView.setVisibility(8);
            return;
        }
        imageView.setVisibility(0);
        // Statuses not listed below keep this default; a null status throws a NullPointerException
        // at the switch.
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
