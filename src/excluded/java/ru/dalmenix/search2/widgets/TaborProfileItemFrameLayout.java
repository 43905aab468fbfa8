/*
 * Wraps an inflated profile-item layout in a frame and lets callers show or hide its delimiter
 * view. Its one constructor takes attributes, so it is built from XML inflation.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ru.dalmenix.search.R;

public class TaborProfileItemFrameLayout extends FrameLayout {

    public TaborProfileItemFrameLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.tabor_profile_item_frame_layout, null);
        addView(view);
    }

    public void setDelimiterVisible(boolean visible) {
        findViewById(R.id.delimiterView).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
