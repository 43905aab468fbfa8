package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Illustration of an empty or error page, kept at its own proportions.
 */
public class IllImageView extends AppCompatImageView {
    public IllImageView(Context context) {
        this(context, null);
    }

    public IllImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
