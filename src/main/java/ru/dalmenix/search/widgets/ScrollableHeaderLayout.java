/*
 * Hosts one header view and one content view inside two containers from a fixed layout; each
 * setter replaces whatever its container held before.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ru.dalmenix.search.R;

public class ScrollableHeaderLayout extends FrameLayout {

    public ScrollableHeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollableHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private FrameLayout headerLayout;
    private FrameLayout contentLayout;

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.scrollable_header_layout, this);

        headerLayout = findViewById(R.id.scrollable_header_layout);
        contentLayout = findViewById(R.id.scrollable_header_content_layout);
    }

    /**
     * Clearing first keeps the container down to the single view passed in; addView rejects a view
     * that already has another parent.
     */
    public void setHeaderView(View view) {
        headerLayout.removeAllViews();
        headerLayout.addView(view);
    }

    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }
}
