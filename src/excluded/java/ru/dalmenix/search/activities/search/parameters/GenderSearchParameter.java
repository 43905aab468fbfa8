/*
 * Shows a two-tab segmented control for male or female, and carries the choice to a Bundle, a
 * SearchData and registered listeners. The first tab stands for male and the second for female,
 * and the two private mappers and gender() keep that pairing. The constructor's gender only picks
 * the tab shown at creation. After that the widget holds the state, so onCreateView must run
 * before any method that reads it.
 */
package ru.dalmenix.search.activities.search.parameters;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.SegmentedWidget;
import ru.dalmenix.structures.SearchData;
import ru.dalmenix.structures.enums.Gender;

public class GenderSearchParameter extends SearchParameter {
    private static final String GENDER_ARG = "GENDER_ARG";
    private SegmentedWidget genderView;
    /**
     * Initial gender only; it is not updated when the user switches tabs.
     */
    private Gender gender;

    public interface OnGenderChangedListener {
        void onGenderChanged(GenderSearchParameter genderSearchParameter, Gender gender);
    }

    /**
     * Kept in a HashSet, so the same listener added twice is registered once, and the order
     * listeners are called in is unspecified.
     */
    private final Set<OnGenderChangedListener> onGenderChangedListeners = new HashSet<>();

    public GenderSearchParameter(final Gender gender) {
        super();

        this.gender = gender;
    }

    @Override
    public View onCreateView(Context context) {
        genderView = new SegmentedWidget(context);
        genderView.setColor(ContextCompat.getColor(context, R.color.taborOrangeLight));
        genderView.setRound(context.getResources().getDimension(R.dimen.segmented_widget_rounding));
        genderView.setStroke(context.getResources().getDimension(R.dimen.segmented_widget_stroke));
        genderView.setTabNames(new String[]{
                context.getString(R.string.searchGenderMaleText),
                context.getString(R.string.searchGenderFemaleText)
        });
        genderView.setSelectedTab(tabFromGender(gender));
        genderView.setType(SegmentedWidget.Type.Two);
        genderView.setTextColor(ContextCompat.getColor(context, R.color.taborDark100_op50));
        genderView.setTextSize(context.getResources().getDimension(R.dimen.taborTextSizeMdSp));
        // A user tab change is converted to a gender and sent to every listener.
        genderView.setOnTabChangeListener((widget, tab) ->
                notifyChangedGender(tabToGender(tab)));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;

        linearLayout.addView(genderView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        return linearLayout;
    }

    /**
     * Unlike tabToGender, this returns Unknown when the widget reports neither tab.
     */
    public Gender gender() {
        final SegmentedWidget.Tab selectedTab = genderView.getSelectedTab();
        Gender gender = Gender.Unknown;
        if (selectedTab == SegmentedWidget.Tab.First) {
            gender = Gender.Male;
        } else if (selectedTab == SegmentedWidget.Tab.Second) {
            gender = Gender.Female;
        }
        return gender;
    }

    @Override
    public void onAttachBundle(Bundle bundle) {
        super.onAttachBundle(bundle);

        if (bundle.containsKey(GENDER_ARG)) {
            genderView.setSelectedTab(tabFromGender(Gender.valueOf(bundle.getString(GENDER_ARG))));
        }
    }

    @Override
    public void prepareBundle(Bundle bundle) {
        super.prepareBundle(bundle);

        // Stored as the enum name. tabToGender only yields Male or Female, so the name written
        // here is one of those two, which valueOf in onAttachBundle parses back.
        bundle.putString(GENDER_ARG, tabToGender(genderView.getSelectedTab()).name());
    }

    @Override
    public void onAttachSearchData(SearchData searchData) {
        super.onAttachSearchData(searchData);

        genderView.setSelectedTab(tabFromGender(searchData.gender));
    }

    @Override
    public void prepareSearchData(SearchData searchData) {
        super.prepareSearchData(searchData);

        searchData.gender = tabToGender(genderView.getSelectedTab());
    }

    public void addOnGenderChangedListener(OnGenderChangedListener onGenderChangedListener) {
        onGenderChangedListeners.add(onGenderChangedListener);
    }

    /**
     * Calls the listeners on the caller's thread and passes this control along, so a listener can
     * tell which gender control changed.
     */
    public void notifyChangedGender(Gender gender) {
        for (OnGenderChangedListener onGenderChangedListener : onGenderChangedListeners) {
            onGenderChangedListener.onGenderChanged(this, gender);
        }
    }

    /**
     * Any tab other than the second, null included, maps to Male.
     */
    private Gender tabToGender(final SegmentedWidget.Tab tab) {
        if (tab == SegmentedWidget.Tab.Second) {
            return Gender.Female;
        }
        return Gender.Male;
    }

    /**
     * Male, Unknown and null all select the first tab.
     */
    private SegmentedWidget.Tab tabFromGender(final Gender gender) {
        if (gender == Gender.Female) {
            return SegmentedWidget.Tab.Second;
        }
        return SegmentedWidget.Tab.First;
    }
}
