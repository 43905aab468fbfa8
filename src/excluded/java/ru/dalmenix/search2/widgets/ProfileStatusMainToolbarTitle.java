/*
 * Toolbar title view that fills a username label, an online-status icon and a relative last-visit
 * time from one ProfileData object. Both constructors run init, so the child references exist
 * before setProfileData is called.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.Utils;
import ru.dalmenix.search2.data.ProfileData;

public class ProfileStatusMainToolbarTitle extends FrameLayout {

    private TextView usernameText;
    private ImageView onlineStatus;
    private TaborRelativeDateTimeView lastVisitDateTime;

    public ProfileStatusMainToolbarTitle(Context context) {
        super(context);
        init(context);
    }

    public ProfileStatusMainToolbarTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with this FrameLayout as its root, so the three views looked up
        // below are found inside this view.
        LayoutInflater.from(context).inflate(R.layout.profile_status_main_toolbar_title, this);

        usernameText = findViewById(R.id.username_text);
        onlineStatus = findViewById(R.id.online_status);
        lastVisitDateTime = findViewById(R.id.last_visit_date_time);
    }

    /**
     * Reads every field from data.profileInfo, so a null data or profileInfo throws.
     */
    public void setProfileData(ProfileData data) {
        usernameText.setText(data.profileInfo.name);
        Utils.setOnlineStatus(onlineStatus, data.profileInfo.onlineStatus);
        lastVisitDateTime.setDateTime(data.profileInfo.lastVisitTime);
    }
}
