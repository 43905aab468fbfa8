/*
 * Shows what a profile looks for: gender tabs, an age range slider, select and multi-value
 * controllers, and a caption built from the sought gender and the slider's lower bound. setProfile
 * stores the profile, loads gender-specific variants and applies the saved choices. Unless
 * orientation is shown, it also refreshes the caption. updateLookForText reads the stored profile,
 * so calling it before setProfile throws NullPointerException.
 */
package app.profile.edit;

import android.content.Context;
import android.content.res.Resources;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.MultiValueWidgetArrayController;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.SelectWidgetArrayController;
import ru.dalmenix.search2.data.enums.AgeGroup;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.utils.OrientationUtils;
import ru.dalmenix.search2.widgets.SegmentedWidget;
import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;

public final class ProfileLookingForView extends FrameLayout {
    public SegmentedWidget genderTabs;
    public TextView lookForText;
    public TaborDoubleSeekBar ageSlider;
    public SelectWidgetArrayController orientation;
    public SelectWidgetArrayController child;
    public SelectWidgetArrayController family;
    public SelectWidgetArrayController relations;
    public MultiValueWidgetArrayController goals;
    public MultiValueWidgetArrayController partnerPri;
    public ProfileData profile;

    public ProfileLookingForView(Context context) {
        super(context);
    }

    /**
     * Picks the caption from lookForGender and the slider start. With a male old-age threshold of,
     * say, 45, start 30 gives the male text and start 45 the male_old text.
     */
    public final void updateLookForText() {
        int start = ageSlider.getStart();
        Resources resources = getResources();
        int integer = resources.getInteger(R.integer.gender_male_old_age);
        int integer2 = resources.getInteger(R.integer.gender_female_old_age);
        String text = "";
        // A null lookForGender throws NullPointerException here; a value matching no case leaves
        // text empty and clears the caption.
        switch (profile.profileInfo.lookForGender) {
            case Unknown:
                text = getContext().getString(R.string.user_profile_character_block_look_for_friends);
                break;
            case Male:
                if (start < integer) {
                    text = getContext().getString(R.string.user_profile_character_block_look_for_male);
                } else {
                    text = getContext().getString(R.string.user_profile_character_block_look_for_male_old);
                }
                break;
            case Female:
                if (start < integer2) {
                    text = getContext().getString(R.string.user_profile_character_block_look_for_female);
                } else {
                    text = getContext().getString(R.string.user_profile_character_block_look_for_female_old);
                }
                break;
        }
        lookForText.setText(text);
    }

    public void setProfile(ProfileData profileData) {
        int i;
        profile = profileData;
        // Any gender but Male gets the female family list.
        if (profileData.profileInfo.gender == Gender.Male) {
            i = R.array.profile_info_family_male;
        } else {
            i = R.array.profile_info_family_female;
        }
        family.setVariants(i, true);
        // Female hides variant 2 and every other gender hides variant 4.
        orientation.hideVariant(profileData.profileInfo.gender == Gender.Female ? 2 : 4);
        goals.setSelectedVariants(profileData.profileInfo.goals);
        // Only Female selects the second tab; Male and Unknown both show the first.
        genderTabs.setSelectedTab(profileData.profileInfo.lookForGender == Gender.Female ? SegmentedWidget.Tab.Second : SegmentedWidget.Tab.First);
        // A stored bound of 0 means unset and falls back to the AgeGroup limit. Start 0 with stop
        // 35 gives a range from AgeGroup.getMin() to 35.
        if (profileData.profileInfo.lookForAgeStop == 0) {
            ageSlider.setStop(AgeGroup.getMax());
        } else {
            ageSlider.setStop(profileData.profileInfo.lookForAgeStop);
        }
        if (profileData.profileInfo.lookForAgeStart == 0) {
            ageSlider.setStart(AgeGroup.getMin());
        } else {
            ageSlider.setStart(profileData.profileInfo.lookForAgeStart);
        }
        orientation.setSelectedVariant(profileData.profileInfo.orientation);
        child.setSelectedVariant(profileData.profileInfo.child);
        family.setSelectedVariant(profileData.profileInfo.family);
        relations.setSelectedVariant(profileData.profileInfo.relations);
        partnerPri.setSelectedVariants(profileData.profileInfo.partnerPri);
        
        // When orientation is shown, the caption is not refreshed here and keeps its earlier text.
        if (!OrientationUtils.shouldShowOrientation()) {
            updateLookForText();
        }
    }
}
