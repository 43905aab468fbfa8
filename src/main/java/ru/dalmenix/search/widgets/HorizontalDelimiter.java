/*
 * Draws a thin horizontal line whose color is its background, always measured 1dp tall.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class HorizontalDelimiter extends View {
    public HorizontalDelimiter(Context context) {
        super(context);
        init(context);
    }

    public HorizontalDelimiter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) { }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Ignores the height spec and uses 1dp converted to pixels and truncated, e.g. 3px at
        // density 3.0. The width takes the size the parent offered.
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }
}
