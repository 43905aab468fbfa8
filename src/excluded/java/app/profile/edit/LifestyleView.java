/*
 * Binds a profile's lifestyle fields to nine single-choice selectors and three multi-choice lists
 * inflated from one layout. setProfile first swaps in the variant lists for the profile's gender
 * on the character-info list and the support selector, then restores every selection.
 * saveToProfile writes every widget back and replaces the three list fields in place. The
 * character-info and support widgets start with the male arrays, so their choices match the
 * profile's gender only after setProfile has run. The profession, interests and character-info
 * widgets get an item limit read from integer resources.
 */
package app.profile.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import resources.LayoutRes2;
import resources.LayoutIds;
import resources.ResourceIds2;
import resources.ResourceIdsExtra;

import ru.dalmenix.search2.data.MultiValueWidgetArrayController;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.SelectWidgetArrayController;
import ru.dalmenix.search2.data.enums.Gender;

public class LifestyleView extends FrameLayout {

    private SelectWidgetArrayController activitySelect;
    private SelectWidgetArrayController professionSelect;
    private SelectWidgetArrayController housingSelect;
    private SelectWidgetArrayController supportSelect;
    private SelectWidgetArrayController financeSelect;
    private SelectWidgetArrayController transportSelect;
    private SelectWidgetArrayController educationSelect;
    private SelectWidgetArrayController smokingSelect;
    private SelectWidgetArrayController alcoholSelect;
    private MultiValueWidgetArrayController interestsWidget;
    private MultiValueWidgetArrayController characterInfoWidget;
    private MultiValueWidgetArrayController lifeWidget;

    public LifestyleView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        final View result = LayoutInflater.from(context).inflate(LayoutRes2.lifestyleView, this);

        activitySelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.activitySelect), LayoutIds.activityVariants, true);
        // Profession is the only single-choice selector here that gets a limit. The value is read
        // from an integer resource and boxed to fit the controller's extra Integer parameter.
        professionSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.professionSelect), LayoutIds.professionVariants, true,
                Integer.valueOf(getContext().getResources().getInteger(ResourceIdsExtra.professionLimit)));
        housingSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.housingSelect), LayoutIds.housingVariants, true);
        // Starts with the male support list; applyGenderVariants later replaces it with the list
        // for the profile's gender.
        supportSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.supportSelect), LayoutIds.supportVariantsMale, true);
        financeSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.financeSelect), LayoutIds.financeVariants, true);
        transportSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.transportSelect), LayoutIds.transportVariants, true);
        educationSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.educationSelect), LayoutIds.educationVariants, true);
        smokingSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.smokingSelect), LayoutIds.smokingVariants, true);
        alcoholSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.alcoholSelect), LayoutIds.alcoholVariants, true);
        interestsWidget = new MultiValueWidgetArrayController(getContext(), result.findViewById(ResourceIds2.interestsWidget), LayoutIds.interestsVariants, true, Integer.valueOf(getContext().getResources().getInteger(ResourceIdsExtra.interestsLimit)));
        // Built without a limit; the character-info limit is applied only when applyGenderVariants
        // installs the list for the profile's gender.
        characterInfoWidget = new MultiValueWidgetArrayController(getContext(), result.findViewById(ResourceIds2.characterInfoWidget), LayoutIds.characterInfoVariantsMale, true);
        lifeWidget = new MultiValueWidgetArrayController(getContext(), result.findViewById(ResourceIds2.lifeWidget), LayoutIds.lifeVariants, true);
    }

    private void applyGenderVariants(ProfileData profile) {
        // Only Male picks the male arrays; Female and any other gender value, such as Unknown, get
        // the female arrays.
        boolean isMale = profile.profileInfo.gender == Gender.Male;
        final int infoArrayId = isMale ? LayoutIds.characterInfoVariantsMale : LayoutIds.characterInfoVariantsFemale;
        final int maxCharacterItems = getContext().getResources().getInteger(ResourceIdsExtra.characterInfoLimit);
        // The array and the limit are set in one call, so the item cap is in force whichever
        // gender's list is installed.
        characterInfoWidget.setVariants(infoArrayId, true, Integer.valueOf(maxCharacterItems));

        final int supportArrayId = isMale ? LayoutIds.supportVariantsMale : LayoutIds.supportVariantsFemale;
        supportSelect.setVariants(supportArrayId, true);
    }

    public void saveToProfile(ProfileData profile) {
        // The lists are cleared before addAll so each save replaces the stored choices; without
        // this, saving twice would duplicate every entry.
        profile.profileInfo.interests.clear();
        profile.profileInfo.characterInfo.clear();
        profile.profileInfo.life.clear();
        profile.profileInfo.activity = activitySelect.selectedVariant();
        profile.profileInfo.profession = professionSelect.selectedVariant();
        profile.profileInfo.interests.addAll(interestsWidget.variantsSelected());
        profile.profileInfo.characterInfo.addAll(characterInfoWidget.variantsSelected());
        profile.profileInfo.life.addAll(lifeWidget.variantsSelected());
        profile.profileInfo.housing = housingSelect.selectedVariant();
        profile.profileInfo.support = supportSelect.selectedVariant();
        profile.profileInfo.finance = financeSelect.selectedVariant();
        profile.profileInfo.transport = transportSelect.selectedVariant();
        profile.profileInfo.education = educationSelect.selectedVariant();
        profile.profileInfo.smoking = smokingSelect.selectedVariant();
        profile.profileInfo.alcohol = alcoholSelect.selectedVariant();
    }

    public void setProfile(ProfileData profile) {
        // Must run before the restores below, so the characterInfo and support selections are
        // matched against the lists for the profile's gender and not the male lists from
        // initViews.
        applyGenderVariants(profile);
        activitySelect.setSelectedVariant(profile.profileInfo.activity);
        professionSelect.setSelectedVariant(profile.profileInfo.profession);
        interestsWidget.setSelectedVariants(profile.profileInfo.interests);
        characterInfoWidget.setSelectedVariants(profile.profileInfo.characterInfo);
        lifeWidget.setSelectedVariants(profile.profileInfo.life);
        housingSelect.setSelectedVariant(profile.profileInfo.housing);
        supportSelect.setSelectedVariant(profile.profileInfo.support);
        financeSelect.setSelectedVariant(profile.profileInfo.finance);
        transportSelect.setSelectedVariant(profile.profileInfo.transport);
        educationSelect.setSelectedVariant(profile.profileInfo.education);
        smokingSelect.setSelectedVariant(profile.profileInfo.smoking);
        alcoholSelect.setSelectedVariant(profile.profileInfo.alcohol);
    }

}
