/*
 * Shows a profile's name, online-status icon and last visit time as a toolbar title: construction
 * inflates a fixed layout and caches its three child views, and setProfileData later fills all of
 * them from one ProfileData.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search.Utils;
import ru.dalmenix.structures.ProfileData;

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

    /**
     * Both constructors call this, so the three view fields are set before any setProfileData
     * call; the layout must hold all three ids, or the lookups return null.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.profile_status_main_toolbar_title, this);

        usernameText = findViewById(R.id.username_text);
        onlineStatus = findViewById(R.id.online_status);
        lastVisitDateTime = findViewById(R.id.last_visit_date_time);
    }

    /**
     * Every value is read from profileData.profileInfo and each view is written once; how the
     * status value maps to an icon is left to Utils.setOnlineStatus, and how the time is rendered
     * is left to the date view.
     */
    public void setProfileData(ProfileData profileData) {
        usernameText.setText(profileData.profileInfo.name);
        Utils.setOnlineStatus(onlineStatus, profileData.profileInfo.onlineStatus);
        lastVisitDateTime.setDateTime(profileData.profileInfo.lastVisitTime);
    }
}
