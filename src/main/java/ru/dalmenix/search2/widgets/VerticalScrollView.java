/*
 * A ScrollView that always claims it can scroll vertically.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(final Context context) {
        super(context);
    }

    public VerticalScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true for both directions, even at the top or bottom edge or when the content is
     * shorter than the view.
     */
    @Override
    public boolean canScrollVertically(final int direction) {
        return true;
    }

}
