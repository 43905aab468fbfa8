/*
 * Image view whose measured height always equals the width from its width spec, so it draws as a
 * square and ignores the height spec.
 */
package ru.dalmenix.search2.activities.edit_photo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class QuadImageViewByWidth extends AppCompatImageView {
    public QuadImageViewByWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}
