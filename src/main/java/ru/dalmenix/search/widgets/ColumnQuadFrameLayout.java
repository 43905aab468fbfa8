/*
 * FrameLayout that measures as a square whose side is the size taken from the width spec. That
 * size is passed to the normal frame measuring as EXACTLY for both dimensions.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class ColumnQuadFrameLayout extends FrameLayout {

    public ColumnQuadFrameLayout(Context context) {
        super(context);
    }

    public ColumnQuadFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnQuadFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the height is forced to the measured width
        int padding = View.MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY overrides the parent's height constraint; e.g. a width spec of AT_MOST 300px
        // yields a 300x300 layout even when less height is available.
        final int newMeasureSpec = View.MeasureSpec.makeMeasureSpec(padding, View.MeasureSpec.EXACTLY);
        super.onMeasure(newMeasureSpec, newMeasureSpec);
    }
}
