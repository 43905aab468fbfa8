/*
 * Shows the "looking for" part of a profile: goals, sought gender, age range, orientation,
 * children, family, relations and partner preferences. setProfile first rebuilds the
 * gender-dependent choice lists, then selects the profile's stored values, and updateProfile
 * copies the widget state back into a given profile. An age range stored as zeros is shown as the
 * full AgeGroup range and stays zero on save unless the user moves the slider.
 */
package ru.dalmenix.search.activities.profile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ru.dalmenix.search.R;
import ru.dalmenix.search.adapters.AgePluralFormatter;
import ru.dalmenix.search.widgets.MultiSelectionSpinner;
import ru.dalmenix.search.widgets.SelectionSpinner;
import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;
import ru.dalmenix.search.widgets.TaborGenderView;
import ru.dalmenix.structures.AgeGroup;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.Gender;

public class EditProfileLookingView extends FrameLayout {
  private MultiSelectionSpinner goalsView;
  private TaborGenderView lookingGenderView;
  private TaborDoubleSeekBar ageView;
  private SelectionSpinner orientationView;
  private SelectionSpinner childrenView;
  private SelectionSpinner familyView;
  private SelectionSpinner relationsView;
  private MultiSelectionSpinner partnerPri;

  public EditProfileLookingView(Context context) {
    super(context);
    init(context);
  }

  public EditProfileLookingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * Inflates the layout into this view and caches its widgets; the age slider is limited to
   * AgeGroup's minimum and maximum.
   */
  private void init(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.edit_profile_looking, this);

    goalsView = (MultiSelectionSpinner) findViewById(R.id.goals_view);
    lookingGenderView = (TaborGenderView) findViewById(R.id.looking_gender_view);
    ageView = (TaborDoubleSeekBar) findViewById(R.id.age_view);
    orientationView = (SelectionSpinner) findViewById(R.id.orientation_view);
    childrenView = (SelectionSpinner) findViewById(R.id.children_view);
    familyView = (SelectionSpinner) findViewById(R.id.family_view);
    relationsView = (SelectionSpinner) findViewById(R.id.relations_view);
    partnerPri = (MultiSelectionSpinner) findViewById(R.id.partner_pri_view);

    ageView.setPluralFormatter(new AgePluralFormatter());
    ageView.setRange(AgeGroup.getMin(), AgeGroup.getMax());
  }

  public void setProfile(ProfileData profile) {
    // Variant lists are rebuilt before selections are applied so each stored choice is matched
    // against the list for the profile's gender.
    refreshFamilyViewVariants(profile);
    refreshOrientationViewVariants(profile);

    goalsView.setSelectedVariants(profile.profileInfo.goals);
    lookingGenderView.setGender(profile.profileInfo.lookForGender);
    // Zero means no stored bound, so the slider falls back to the edge of the range.
    if (profile.profileInfo.lookForAgeStop == 0) {
      ageView.setStop(AgeGroup.getMax());
    } else {
      ageView.setStop(profile.profileInfo.lookForAgeStop);
    }
    if (profile.profileInfo.lookForAgeStart == 0) {
      ageView.setStart(AgeGroup.getMin());
    } else {
      ageView.setStart(profile.profileInfo.lookForAgeStart);
    }
    orientationView.setSelectedVariant(profile.profileInfo.orientation);
    childrenView.setSelectedVariant(profile.profileInfo.child);
    familyView.setSelectedVariant(profile.profileInfo.family);
    relationsView.setSelectedVariant(profile.profileInfo.relations);
    partnerPri.setSelectedVariants(profile.profileInfo.partnerPri);
  }

  private void refreshFamilyViewVariants(ProfileData profile) {
    boolean male = profile.profileInfo.gender == Gender.Male;
    // Male profiles get the male family list; any other gender value, including null, gets the
    // female one.
    int valuesList = male? R.array.profile_info_family_male:
                           R.array.profile_info_family_female;
    familyView.setVariants(getResources().getStringArray(valuesList));
  }

  private void refreshOrientationViewVariants(ProfileData profile) {
    // Clears earlier hiding before hiding one entry, so reusing the view with another profile does
    // not hide two.
    orientationView.resetHideVariants();
    // Female profiles hide variant 2; every other gender hides variant 4.
    int hidingVariant = profile.profileInfo.gender == Gender.Female? 2: 4;
    orientationView.hideVariant(hidingVariant);
  }

  public void updateProfile(ProfileData profile) {
    // The lists are emptied first so they end up holding exactly the current selection rather than
    // appending to old entries.
    profile.profileInfo.goals.clear();
    profile.profileInfo.partnerPri.clear();

    profile.profileInfo.goals.addAll(goalsView.variantsSelected());
    profile.profileInfo.lookForGender = lookingGenderView.getGender();
    // The age is written when a bound was already stored or the slider left the full range.
    // Example: stored 0 and 0 with the slider at min and max leaves both fields 0; stored 0 and 0
    // with the start moved to min+5 writes min+5 and max.
    if (profile.profileInfo.lookForAgeStart != 0 ||
        profile.profileInfo.lookForAgeStop != 0 ||
        ageView.getStart() != AgeGroup.getMin() ||
        ageView.getStop() != AgeGroup.getMax()) {
      profile.profileInfo.lookForAgeStart = ageView.getStart();
      profile.profileInfo.lookForAgeStop = ageView.getStop();
    }
    profile.profileInfo.orientation = orientationView.selectedVariant();
    profile.profileInfo.child = childrenView.selectedVariant();
    profile.profileInfo.family = familyView.selectedVariant();
    profile.profileInfo.relations = relationsView.selectedVariant();
    profile.profileInfo.partnerPri.addAll(partnerPri.variantsSelected());
  }
}
