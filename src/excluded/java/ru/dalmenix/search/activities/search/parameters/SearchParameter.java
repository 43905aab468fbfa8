/*
 * Base for one search form control. onCreateView builds its view, the onAttach and prepare pairs
 * copy state in from and out to a Bundle or a SearchData, and onGenderChanged, onResume, onPause
 * and dispatchTouchEvent pass on events from the host. Every hook does nothing here, so subclasses
 * override only what they need. Subclasses keep widget references from onCreateView, which must
 * therefore run before the other hooks.
 */
package ru.dalmenix.search.activities.search.parameters;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.dalmenix.search.R;
import ru.dalmenix.structures.SearchData;
import ru.dalmenix.structures.enums.Gender;

public abstract class SearchParameter {
    /**
     * Resource id for the control's title; it is 0 when the no-argument constructor is used.
     */
    private final int label;

    public SearchParameter() {
        this.label = 0;
    }

    public SearchParameter(final int label) {
        this.label = label;
    }

    /**
     * Returns null unless a subclass supplies its own view.
     */
    public View onCreateView(Context context) {
        return null;
    }

    public int label() {
        return label;
    }

    public void onAttachBundle(Bundle bundle) {
    }

    public void prepareBundle(Bundle bundle) {
    }

    public void onAttachSearchData(SearchData searchData) {
    }

    public void prepareSearchData(SearchData searchData) {
    }

    public void onGenderChanged(Gender gender) {
    }

    public void onResume() {
    }

    public void onPause() {

    }

    /**
     * Returns false by default, so subclasses that return super's result also return false.
     */
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        return false;
    }

    /**
     * leftText must not be null, and it gets a trailing colon unless it already ends with one, so
     * "Age" becomes "Age:" and "Age:" stays as it is. Without rightText a single large heading is
     * returned. With rightText the result is a row holding the heading and a smaller, lighter hint
     * after a small left margin.
     */
    protected View createHeadLine(final Context context, final String leftText, final String rightText) {
        String fullText = leftText;
        if (!fullText.endsWith(":")) {
            fullText += ":";
        }

        if (rightText == null) {
            final TextView headView = new TextView(context);
            headView.setTextColor(ContextCompat.getColor(context, R.color.taborDark100_op80));
            headView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.taborTextSizeLgSp));
            headView.setText(fullText);
            return headView;
        } else {
            final LinearLayout linearLayout = new LinearLayout(context);
            final TextView headView = new TextView(context);
            headView.setTextColor(ContextCompat.getColor(context, R.color.taborDark100_op80));
            headView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.taborTextSizeLgSp));
            headView.setText(fullText);

            final TextView hintView = new TextView(context);
            hintView.setTextColor(ContextCompat.getColor(context, R.color.taborDark100_op50));
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.taborTextSizeMdSp));
            hintView.setText(rightText);

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.leftMargin = (int) context.getResources().getDimension(R.dimen.margin_4);

            linearLayout.addView(headView);
            linearLayout.addView(hintView, linearParams);
            return linearLayout;
        }
    }
}
