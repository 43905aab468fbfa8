/*
 * Mirrors a profile's appearance data into text inputs and select controllers through setProfile.
 * All widget fields and touchHelper are assigned from outside, so a touch or a setProfile call
 * before that throws NullPointerException.
 */
package app.profile.edit;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import gestures.TouchTracker;

import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.SelectWidgetArrayController;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class ProfileAppearanceView extends FrameLayout {
    public TextInputWidget aboutInput;
    public TextInputWidget heightInput;
    public TextInputWidget weightInput;
    public TouchTracker touchHelper;
    public SelectWidgetArrayController body;
    public SelectWidgetArrayController eyes;
    public SelectWidgetArrayController appearance;

    public ProfileAppearanceView(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each touch reaches touchHelper before normal dispatch, even one a child later consumes.
        touchHelper.handleTouch(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    public void setProfile(ProfileData profileData) {
        aboutInput.setText(profileData.profileInfo.about);
        // Height or weight 0 counts as unset and shows an empty field, not "0"; height 180 shows
        // "180".
        heightInput.setText(profileData.profileInfo.height == 0 ? "" : String.valueOf(profileData.profileInfo.height));
        weightInput.setText(profileData.profileInfo.weight == 0 ? "" : String.valueOf(profileData.profileInfo.weight));
        body.setSelectedVariant(profileData.profileInfo.body);
        eyes.setSelectedVariant(profileData.profileInfo.eyes);
        appearance.setSelectedVariant(profileData.profileInfo.appearance);
    }
}
