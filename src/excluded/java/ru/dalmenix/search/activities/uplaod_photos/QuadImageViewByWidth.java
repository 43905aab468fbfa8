/*
 * An ImageView that makes itself square, using the width offered by the parent for both
 * dimensions.
 */
package ru.dalmenix.search.activities.uplaod_photos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QuadImageViewByWidth extends ImageView {
    public QuadImageViewByWidth(Context context) {
        super(context);
    }

    public QuadImageViewByWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuadImageViewByWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size is read from the spec: its mode and the height spec are ignored, and
        // super.onMeasure is not called, so the drawable's size plays no part. For example, a
        // 360px grid column yields a 360x360 view.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}
