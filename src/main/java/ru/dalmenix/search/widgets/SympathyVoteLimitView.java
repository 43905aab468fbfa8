/*
 * Inflates a fixed layout into itself from each of its three constructors and has no other
 * behaviour.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ru.dalmenix.search.R;

public class SympathyVoteLimitView extends FrameLayout {
    public SympathyVoteLimitView(Context context) {
        super(context);
        init(context);
    }

    public SympathyVoteLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SympathyVoteLimitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        // Passing this as root attaches the inflated views directly as children.
        LayoutInflater.from(context).inflate(R.layout.sympathy_no_photo_layout, this);
    }
}
