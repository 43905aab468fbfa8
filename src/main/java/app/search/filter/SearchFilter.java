/*
 * Base class for search filters: every lifecycle hook is an empty default, and helpers build a
 * title/value row. Subclasses expect createView to build their widgets before loadFrom or
 * restoreState fill them, and before saveTo or saveState read them back. titleRes is 0 when the
 * no-argument constructor is used.
 */
package app.search.filter;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import resources.DimenIds;
import resources.ColorIds;

import ru.dalmenix.search2.data.SearchData;
import ru.dalmenix.search2.data.enums.Gender;

public abstract class SearchFilter {
    private final int titleRes;

    public SearchFilter() {
        titleRes = 0;
    }

    public SearchFilter(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Holds the views of one row. The container is a LinearLayout with the title first and the
     * value after it.
     */
    static class LabeledRow {
        final TextView titleView;
        final TextView valueView;
        final ViewGroup container;

        public LabeledRow(TextView titleView, TextView valueView, ViewGroup container) {
            this.titleView = titleView;
            this.valueView = valueView;
            this.container = container;
        }

        /**
         * Adds a colon only when missing: "Age" becomes "Age:" and "Age:" is unchanged. title must
         * not be null, since endsWith is called on it. A null value hides the value view; any
         * other value shows it again.
         */
        public void bind(String title, @Nullable String value) {
            if (!title.endsWith(":")) {
                title += ":";
            }

            titleView.setText(title);

            if (value == null) {
                valueView.setVisibility(View.GONE);
                return;
            }

            valueView.setText(value);
            valueView.setVisibility(View.VISIBLE);
        }
    }

    protected LabeledRow createLabeledRow(Context context, String title, @Nullable String value) {
        LabeledRow result = new LabeledRow(new TextView(context), new TextView(context), new LinearLayout(context));
        // The row is bound before styling; text set here stays when the colors and sizes are
        // applied below.
        result.bind(title, value);

        result.titleView.setTextColor(ContextCompat.getColor(context, DimenIds.title_text_color));
        // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling it
        // twice.
        result.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(ColorIds.title_text_size));

        result.valueView.setTextColor(ContextCompat.getColor(context, DimenIds.hint_text_color));
        result.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(ColorIds.small_text_size));

        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // This margin sets the gap between the title and the value inside the row.
        valueParams.leftMargin = (int) context.getResources().getDimension(ColorIds.label_left_margin);

        result.container.addView(result.titleView);
        result.container.addView(result.valueView, valueParams);
        return result;
    }

    protected View createRowView(Context context, String title, @Nullable String value) {
        // Returns only the container, for callers that never update the row later.
        return createLabeledRow(context, title, value).container;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    public void restoreState(@NonNull Bundle bundle) {}

    public void loadFrom(@NonNull SearchData data) {}

    /**
     * Returns null by default; filters that show anything override it.
     */
    public View createView(Context context) {
        return null;
    }

    public void onGenderChanged(Gender newGender){}

    public void onResume(){}
    public void onPause(){}

    public void saveState(Bundle bundle){}
    public void saveTo(@NonNull SearchData data){}
}
