/*
 * Edits what a profile is looking for: a gender chosen with two tabs, an age range on a double
 * seek bar, and several single- and multi-choice widgets. setProfile stores the profile, clears
 * the tab-changed flag, swaps the variant lists that depend on gender and loads every widget.
 * saveToProfile writes the widgets back, and the flag and the stored profile decide whether the
 * tab overwrites lookForGender. An age range of 0 to 0 means unset and shows as the seek bar's
 * full range. When orientation is hidden, a summary line is refreshed from the stored gender and
 * the lower age bound on each load and each age change.
 */
package app.profile.edit;

import app.call.PluralFormatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import resources.LayoutRes2;
import resources.LayoutIds;
import resources.ResourceIds2;
import resources.ResourceIds3;
import resources.ResourceIdsExtra;

import ru.dalmenix.search2.data.MultiValueWidgetArrayController;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.SelectWidgetArrayController;
import ru.dalmenix.search2.data.enums.AgeGroup;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.utils.OrientationUtils;
import ru.dalmenix.search2.widgets.SegmentedWidget;
import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;

public class SearchPreferencesView extends FrameLayout {

    private TextView summaryText;
    private SegmentedWidget segmentedTab;
    private TaborDoubleSeekBar ageSeekBar;
    private SelectWidgetArrayController orientationSelect;
    private SelectWidgetArrayController childSelect;
    private SelectWidgetArrayController familySelect;
    private SelectWidgetArrayController relationsSelect;
    private MultiValueWidgetArrayController goalsWidget;
    private MultiValueWidgetArrayController partnerPriorityWidget;
    /**
     * The profile last passed to setProfile; saveToProfile checks its lookForGender, and
     * updateSummary reads its gender.
     */
    private ProfileData profile;
    /**
     * Set by any tab change and cleared by setProfile, so saveToProfile can tell whether the tab
     * changed since the last load.
     */
    private boolean genderTabChanged;

    public SearchPreferencesView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Any tab other than Second, null included, yields Male.
     */
    private Gender genderFromTab(SegmentedWidget.Tab tab) {
        Gender gender = Gender.Male;
        if (tab == SegmentedWidget.Tab.Second) {
            gender = Gender.Female;
        }
        return gender;
    }

    private void initViews(Context context) {
        final View result = LayoutInflater.from(context).inflate(LayoutRes2.searchPreferencesView, this);

        summaryText = result.findViewById(ResourceIds2.searchSummaryText);
        segmentedTab = result.findViewById(ResourceIds2.lookForGenderTabs);
        segmentedTab.setOnTabChangeListener((widget, tab) -> genderTabChanged = true);
        ageSeekBar = result.findViewById(ResourceIds2.ageSeekBar);
        ageSeekBar.setPluralFormatter(new PluralFormatter(context));
        // Both ends of the range come from AgeGroup, the same bounds that setProfile uses for
        // unset ages and that saveToProfile compares against.
        ageSeekBar.setRange(AgeGroup.getMin(), AgeGroup.getMax());
        if (!OrientationUtils.shouldShowOrientation()) {
            // The summary follows age changes only in this mode, which matches the updateSummary
            // call at the end of setProfile.
            ageSeekBar.setOnChangeListener((start, stop) -> onAgeChanged(start, stop));
        }
        orientationSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.orientationSelect), LayoutIds.orientationVariants, true);
        childSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.childSelect), LayoutIds.childVariants, true);
        familySelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.familySelect), LayoutIds.familyVariantsMale, true);
        relationsSelect = new SelectWidgetArrayController(getContext(), result.findViewById(ResourceIds2.relationsSelect), LayoutIds.relationsVariants, true);
        goalsWidget = new MultiValueWidgetArrayController(context, result.findViewById(ResourceIds2.goalsWidget), LayoutIds.goalsVariants, true);
        partnerPriorityWidget = new MultiValueWidgetArrayController(context, result.findViewById(ResourceIds2.partnerPriorityWidget), LayoutIds.partnerPriorityVariants, true);
        // A fixed cap of 2, where the other limits in these views come from integer resources.
        partnerPriorityWidget.setMaxItems(2);

        // The gender tabs are hidden but still read in saveToProfile, so lookForGender is written
        // back from whatever setProfile put on the tab, a loaded Unknown staying Unknown.
        if (!OrientationUtils.shouldShowOrientation()) {
            findViewById(ResourceIds2.lookForGenderTabs).setVisibility(GONE);
            findViewById(ResourceIds2.orientationSelect).setVisibility(GONE);
        }
    }

    private void onAgeChanged(int start, int stop) {
        updateSummary();
    }

    private void updateFamilyVariants(ProfileData profile) {
        // Only Male gets the male family list; Female and Unknown both get the female one.
        boolean isMale = profile.profileInfo.gender == Gender.Male;
        final int arrayId = isMale ? LayoutIds.familyVariantsMale : LayoutIds.familyVariantsFemale;
        familySelect.setVariants(arrayId, true);
    }

    // Hides one orientation variant depending on the user's own gender.
    private void updateOrientationVariants(ProfileData profile) {
        boolean isFemale = profile.profileInfo.gender == Gender.Female;
        // Female hides variant 2, and every other gender, Unknown included, hides variant 4.
        orientationSelect.hideVariant(isFemale ? 2 : 4);
    }

    /**
     * Male and Unknown both map to Tab.First. saveToProfile keeps a loaded Unknown until a tab is
     * tapped.
     */
    private SegmentedWidget.Tab tabFromGender(Gender gender) {
        SegmentedWidget.Tab result = SegmentedWidget.Tab.First;
        if (gender == Gender.Female) {
            result = SegmentedWidget.Tab.Second;
        }
        return result;
    }

    /**
     * Takes the gender from the stored profile, not from the tab, and uses only the lower age
     * bound. The comparison is strict, so a start exactly at a limit gets the older text.
     */
    private void updateSummary() {
        String summary = "";
        final int start = ageSeekBar.getStart();
        final int maleAgeLimit = getResources().getInteger(ResourceIdsExtra.maleAgeLimit);
        final int femaleAgeLimit = getResources().getInteger(ResourceIdsExtra.femaleAgeLimit);
        switch (profile.profileInfo.lookForGender) {
            // Unknown gives the any-gender text at any age; a gender that matches no case leaves
            // the text empty.
            case Unknown:
                summary = getContext().getString(ResourceIds3.searchSummaryAnyGender);
                break;
            case Male:
                if (start < maleAgeLimit) {
                    summary = getContext().getString(ResourceIds3.searchSummaryMaleYounger);
                } else {
                    summary = getContext().getString(ResourceIds3.searchSummaryMaleOlder);
                }
                break;
            case Female:
                if (start < femaleAgeLimit) {
                    summary = getContext().getString(ResourceIds3.searchSummaryFemaleYounger);
                } else {
                    summary = getContext().getString(ResourceIds3.searchSummaryFemaleOlder);
                }
                break;
        }
        summaryText.setText(summary);
    }

    public void saveToProfile(ProfileData profile) {
        profile.profileInfo.goals.clear();
        profile.profileInfo.partnerPri.clear();

        profile.profileInfo.goals.addAll(goalsWidget.variantsSelected());
        // The tab overwrites lookForGender when it changed since the last load, when no profile
        // was loaded, or when the loaded value was not Unknown. For example, a loaded Unknown with
        // an untouched tab showing First stays Unknown, while a loaded Female saves whichever tab
        // is selected.
        if (genderTabChanged || this.profile == null || this.profile.profileInfo.lookForGender != Gender.Unknown) {
            profile.profileInfo.lookForGender = genderFromTab(segmentedTab.getSelectedTab());
        }
        // Keep the age range unset while it was unset and the seek bar still covers the full range.
        if (!(profile.profileInfo.lookForAgeStart == 0 && profile.profileInfo.lookForAgeStop == 0 && ageSeekBar.getStart() == AgeGroup.getMin() && ageSeekBar.getStop() == AgeGroup.getMax())) {
            // For example, a stored 0/0 with the start moved above the minimum writes both ends. A
            // stored 25 to 40 dragged out to the full range writes the AgeGroup bounds and does
            // not go back to 0/0.
            profile.profileInfo.lookForAgeStart = ageSeekBar.getStart();
            profile.profileInfo.lookForAgeStop = ageSeekBar.getStop();
        }
        profile.profileInfo.orientation = orientationSelect.selectedVariant();
        profile.profileInfo.child = childSelect.selectedVariant();
        profile.profileInfo.family = familySelect.selectedVariant();
        profile.profileInfo.relations = relationsSelect.selectedVariant();
        profile.profileInfo.partnerPri.addAll(partnerPriorityWidget.variantsSelected());
    }

    public void setProfile(ProfileData profile) {
        this.profile = profile;
        // Clearing the flag here means a tab tapped before this load no longer forces the tab's
        // value into lookForGender.
        genderTabChanged = false;

        updateFamilyVariants(profile);
        updateOrientationVariants(profile);
        goalsWidget.setSelectedVariants(profile.profileInfo.goals);
        segmentedTab.setSelectedTab(tabFromGender(profile.profileInfo.lookForGender));
        int stop = profile.profileInfo.lookForAgeStop;
        // A stored 0 means no upper bound was set, so the bar shows the AgeGroup maximum; a start
        // of 0 below gets the minimum the same way.
        if (stop == 0) {
            ageSeekBar.setStop(AgeGroup.getMax());
        } else {
            ageSeekBar.setStop(stop);
        }
        int start = profile.profileInfo.lookForAgeStart;
        if (start == 0) {
            ageSeekBar.setStart(AgeGroup.getMin());
        } else {
            ageSeekBar.setStart(start);
        }
        orientationSelect.setSelectedVariant(profile.profileInfo.orientation);
        childSelect.setSelectedVariant(profile.profileInfo.child);
        familySelect.setSelectedVariant(profile.profileInfo.family);
        relationsSelect.setSelectedVariant(profile.profileInfo.relations);
        partnerPriorityWidget.setSelectedVariants(profile.profileInfo.partnerPri);
        if (!OrientationUtils.shouldShowOrientation()) {
            updateSummary();
        }
    }

}
