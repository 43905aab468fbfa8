/*
 * Inflates a fixed layout as its own content and adds no behaviour; all three constructors go
 * through the same init, so the view looks the same whether it is built in code or from XML.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ru.dalmenix.search.R;

public class SympathyNoPhotoView extends FrameLayout {
    public SympathyNoPhotoView(Context context) {
        super(context);
        init(context);
    }

    public SympathyNoPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SympathyNoPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sympathy_no_photo_layout, this);
    }
}
