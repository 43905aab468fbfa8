/*
 * Every constructor inflates the profile-item layout as this frame's child. setDelimiterVisible
 * shows or hides the delimiter view inside it.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ru.dalmenix.search.R;

public class TaborProfileItemFrameLayout extends FrameLayout {

    public TaborProfileItemFrameLayout(Context context) {
        super(context);
        init();
    }

    public TaborProfileItemFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TaborProfileItemFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflated with a null parent, so the root's layout_ attributes are dropped and addView
     * applies default FrameLayout params.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tabor_profile_item_frame_layout, null);
        addView(view);
    }

    /**
     * GONE also frees the delimiter's space in the layout. The lookup searches this frame's
     * descendants.
     */
    public void setDelimiterVisible(boolean visible) {
        findViewById(R.id.delimiterView).setVisibility(visible ? VISIBLE : GONE);
    }
}
