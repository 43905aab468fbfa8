/*
 * Shows a two-tab segmented control for choosing man or woman. The first tab maps to Male and the
 * second to Female. A tab change only notifies the registered GenderListeners with the mapped
 * gender. The filter itself changes neither its gender field nor anything else, so listeners must
 * spread the change. The selection is kept in SearchData as a Gender and in a Bundle as the enum's
 * name.
 */
package app.search.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import resources.DimenIds;
import resources.ColorIds;
import resources.ResourceIds3;

import java.util.HashSet;
import java.util.Set;

import ru.dalmenix.search2.data.SearchData;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.widgets.SegmentedWidget;

public class GenderFilter extends SearchFilter {
    private static final String ARG_GENDER = "GENDER_ARG";

    private SegmentedWidget tabs;
    /**
     * Kept in a HashSet, so adding the same listener twice has no effect and notification order is
     * not defined.
     */
    private final Set<GenderListener> listeners = new HashSet<>();
    /**
     * Read only by createView, to choose the first selected tab; tab changes do not update it.
     */
    private Gender gender;

    public GenderFilter(Gender gender) {
        this.gender = gender;
    }

    public interface GenderListener {
        void onGenderSelected(GenderFilter filter, Gender gender);
    }

    private void onTabChanged(SegmentedWidget widget, SegmentedWidget.Tab index) {
        notifyListeners(tabToGender(index));
    }

    /**
     * Every value other than Female, Male and Unknown included, maps to the first tab.
     */
    private SegmentedWidget.Tab genderToTab(Gender gender) {
        if (gender == Gender.Female) {
            return SegmentedWidget.Tab.Second;
        }

        return SegmentedWidget.Tab.First;
    }

    /**
     * Every tab other than Second, null included, maps to Male. getGender instead returns Unknown
     * when neither tab matches.
     */
    private Gender tabToGender(SegmentedWidget.Tab tab) {
        if (tab == SegmentedWidget.Tab.Second) {
            return Gender.Female;
        }

        return Gender.Male;
    }

    @Override
    public void restoreState(@NonNull Bundle bundle) {
        super.restoreState(bundle);
        if (bundle.containsKey(ARG_GENDER)) {
            // valueOf needs the exact enum name that saveState wrote; any other string throws
            // IllegalArgumentException.
            final Gender gender = Gender.valueOf(bundle.getString(ARG_GENDER));
            tabs.setSelectedTab(genderToTab(gender));
        }
    }

    @Override
    public void loadFrom(@NonNull SearchData data) {
        super.loadFrom(data);
        tabs.setSelectedTab(genderToTab(data.gender));
    }

    @Override
    public View createView(Context context) {
        tabs = new SegmentedWidget(context);
        tabs.setColor(ContextCompat.getColor(context, DimenIds.segmented_color));
        tabs.setRound(context.getResources().getDimension(ColorIds.segmented_round));
        tabs.setStroke(context.getResources().getDimension(ColorIds.segmented_stroke));
        tabs.setTabNames(new String[]{
                context.getString(ResourceIds3.search_filter_man),
                context.getString(ResourceIds3.search_filter_woman),
        });
        tabs.setSelectedTab(genderToTab(gender));
        tabs.setType(SegmentedWidget.Type.Two);
        tabs.setTextColor(ContextCompat.getColor(context, DimenIds.segmented_text_color));
        tabs.setTextSize(context.getResources().getDimension(ColorIds.small_text_size));

        tabs.setOnTabChangeListener(this::onTabChanged);

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // The tabs are added with explicit sizes so that they fill the row's width.
        layout.addView(tabs, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        return layout;
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // Stores name() so that restoreState can turn it back into the enum with valueOf.
        bundle.putString(ARG_GENDER, tabToGender(tabs.getSelectedTab()).name());
    }

    @Override
    public void saveTo(SearchData data) {
        super.saveTo(data);
        data.gender = tabToGender(tabs.getSelectedTab());
    }

    public void addListener(GenderListener listener) {
        listeners.add(listener);
    }

    /**
     * Unlike tabToGender, returns Unknown when neither tab is selected.
     */
    public Gender getGender() {
        SegmentedWidget.Tab tab = tabs.getSelectedTab();
        Gender result = Gender.Unknown;

        if (tab == SegmentedWidget.Tab.First) {
            result = Gender.Male;
        }else if (tab == SegmentedWidget.Tab.Second) {
            result = Gender.Female;
        }

        return result;
    }

    /**
     * Public, so other code can push a gender to the listeners without a tab change.
     */
    public void notifyListeners(Gender gender) {
        for (GenderListener listener: listeners) {
            listener.onGenderSelected(this, gender);
        }
    }
}
