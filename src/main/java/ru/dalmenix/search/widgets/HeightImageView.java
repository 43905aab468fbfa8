/*
 * ImageView that takes its height from the height spec and derives its width from the drawable's
 * intrinsic aspect ratio, so the image keeps its proportions at whatever height it gets.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HeightImageView extends ImageView {

    public HeightImageView(Context context) {
        super(context);
    }

    public HeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        float aspect = (float) w / (float) h;

        // resolveSize gives the spec size for EXACTLY and the smaller of the minimum and the spec
        // size for AT_MOST; e.g. a 200x100 drawable at height 50 gets width 100.
        int measuredHeight = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int measuredWidth = (int)(measuredHeight * aspect);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
