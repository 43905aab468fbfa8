/*
 * Shows the "other" profile section: activity, profession, interests, character, life, housing,
 * support, finance, transport, education, smoking and alcohol. Single choices use SelectionSpinner
 * and multi-choice lists use MultiSelectionSpinner. setProfile first loads the gender-specific
 * character list and then selects each stored value; updateProfile empties the three list fields
 * and refills every field from the widgets. Only the character list depends on the profile, so the
 * other widgets keep the variants their layout gives them.
 */
package ru.dalmenix.search.activities.profile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ru.dalmenix.search.R;
import ru.dalmenix.search.widgets.MultiSelectionSpinner;
import ru.dalmenix.search.widgets.SelectionSpinner;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.Gender;

public class EditProfileOtherView extends FrameLayout {
  /**
   * Single-choice widgets hold one selected value each; the three MultiSelectionSpinner fields map
   * to list fields in the profile.
   */
  private SelectionSpinner activityView;
  private SelectionSpinner professionView;
  private MultiSelectionSpinner interestsView;
  private MultiSelectionSpinner characterView;
  private MultiSelectionSpinner lifeView;

  private SelectionSpinner housingView;
  private SelectionSpinner supportView;
  private SelectionSpinner financeView;

  private SelectionSpinner transportView;
  private SelectionSpinner educationView;

  private SelectionSpinner smokingView;
  private SelectionSpinner alcoholView;

  public EditProfileOtherView(Context context) {
    super(context);
    init(context);
  }

  public EditProfileOtherView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * Inflates the layout into this view and caches every widget; the ids must exist in
   * edit_profile_other or the later calls fail on null.
   */
  private void init(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.edit_profile_other, this);

    activityView = (SelectionSpinner) findViewById(R.id.activityView);
    professionView = (SelectionSpinner) findViewById(R.id.professionView);
    interestsView = (MultiSelectionSpinner) findViewById(R.id.interestsView);
    characterView = (MultiSelectionSpinner) findViewById(R.id.characterView);
    lifeView = (MultiSelectionSpinner) findViewById(R.id.lifeView);
    housingView = (SelectionSpinner) findViewById(R.id.housingView);
    supportView = (SelectionSpinner) findViewById(R.id.supportView);
    financeView = (SelectionSpinner) findViewById(R.id.financeView);
    transportView = (SelectionSpinner) findViewById(R.id.transportView);
    educationView = (SelectionSpinner) findViewById(R.id.educationView);
    smokingView = (SelectionSpinner) findViewById(R.id.smokingView);
    alcoholView = (SelectionSpinner) findViewById(R.id.alcoholView);
  }

  public void setProfile(ProfileData profile) {
    // Must run before the character selection below so the stored choices are matched against the
    // list for the profile's gender.
    refreshCharacterVariants(profile);

    activityView.setSelectedVariant(profile.profileInfo.activity);
    professionView.setSelectedVariant(profile.profileInfo.profession);
    interestsView.setSelectedVariants(profile.profileInfo.interests);
    characterView.setSelectedVariants(profile.profileInfo.characterInfo);
    lifeView.setSelectedVariants(profile.profileInfo.life);
    housingView.setSelectedVariant(profile.profileInfo.housing);
    supportView.setSelectedVariant(profile.profileInfo.support);
    financeView.setSelectedVariant(profile.profileInfo.finance);
    transportView.setSelectedVariant(profile.profileInfo.transport);
    educationView.setSelectedVariant(profile.profileInfo.education);
    smokingView.setSelectedVariant(profile.profileInfo.smoking);
    alcoholView.setSelectedVariant(profile.profileInfo.alcohol);
  }

  private void refreshCharacterVariants(ProfileData profile) {
    boolean male = profile.profileInfo.gender == Gender.Male;
    // Male profiles get the male character list; every other gender value, including null, gets
    // the female one.
    int valuesList = male? R.array.profile_info_character_info_male:
        R.array.profile_info_character_info_female;
    characterView.setVariants(getResources().getStringArray(valuesList));
  }

  public void updateProfile(ProfileData profile) {
    // The three list fields are emptied first so each ends up holding exactly the widget's current
    // selection, not the old entries plus new ones.
    profile.profileInfo.interests.clear();
    profile.profileInfo.characterInfo.clear();
    profile.profileInfo.life.clear();

    // Scalar fields are overwritten unconditionally, so whatever the widget shows, including no
    // selection, replaces the stored value.
    profile.profileInfo.activity = activityView.selectedVariant();
    profile.profileInfo.profession = professionView.selectedVariant();
    profile.profileInfo.interests.addAll(interestsView.variantsSelected());
    profile.profileInfo.characterInfo.addAll(characterView.variantsSelected());
    profile.profileInfo.life.addAll(lifeView.variantsSelected());
    profile.profileInfo.housing = housingView.selectedVariant();
    profile.profileInfo.support = supportView.selectedVariant();
    profile.profileInfo.finance = financeView.selectedVariant();
    profile.profileInfo.transport = transportView.selectedVariant();
    profile.profileInfo.education = educationView.selectedVariant();
    profile.profileInfo.smoking = smokingView.selectedVariant();
    profile.profileInfo.alcohol = alcoholView.selectedVariant();
  }
}
