/*
 * Binds a profile's character fields to select and multi-value controllers. setProfile first loads
 * gender-specific variant lists for character info and support, then applies every stored
 * selection. Every controller field is assigned from outside and must be set before setProfile
 * runs.
 */
package app.profile.edit;

import android.content.Context;
import android.widget.FrameLayout;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.MultiValueWidgetArrayController;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.SelectWidgetArrayController;
import ru.dalmenix.search2.data.enums.Gender;

public final class ProfileCharacterView extends FrameLayout {
    public SelectWidgetArrayController activity;
    public SelectWidgetArrayController profession;
    public SelectWidgetArrayController housing;
    public SelectWidgetArrayController support;
    public SelectWidgetArrayController finance;
    public SelectWidgetArrayController transport;
    public SelectWidgetArrayController education;
    public SelectWidgetArrayController smoking;
    public SelectWidgetArrayController alcohol;
    public MultiValueWidgetArrayController interests;
    public MultiValueWidgetArrayController characterInfo;
    public MultiValueWidgetArrayController life;

    public ProfileCharacterView(Context context) {
        super(context);
    }

    public void setProfile(ProfileData profileData) {
        // Any gender other than Male, Unknown included, gets the female lists here and for support
        // below.
        int i = profileData.profileInfo.gender == Gender.Male ? R.array.profile_info_character_info_male : R.array.profile_info_character_info_female;
        // Only character info gets a third argument, the edit count read from integer resources.
        characterInfo.setVariants(i, true, Integer.valueOf(getContext().getResources().getInteger(R.integer.profile_info_character_info_for_edit_count)));
        support.setVariants(profileData.profileInfo.gender == Gender.Male ? R.array.profile_info_support_male : R.array.profile_info_support_female, true);
        // Selections are applied after both setVariants calls, so characterInfo and support select
        // from the gender lists just loaded.
        activity.setSelectedVariant(profileData.profileInfo.activity);
        profession.setSelectedVariant(profileData.profileInfo.profession);
        interests.setSelectedVariants(profileData.profileInfo.interests);
        characterInfo.setSelectedVariants(profileData.profileInfo.characterInfo);
        life.setSelectedVariants(profileData.profileInfo.life);
        housing.setSelectedVariant(profileData.profileInfo.housing);
        support.setSelectedVariant(profileData.profileInfo.support);
        finance.setSelectedVariant(profileData.profileInfo.finance);
        transport.setSelectedVariant(profileData.profileInfo.transport);
        education.setSelectedVariant(profileData.profileInfo.education);
        smoking.setSelectedVariant(profileData.profileInfo.smoking);
        alcohol.setSelectedVariant(profileData.profileInfo.alcohol);
    }
}
