/*
 * Button that sets its background from a boolean "primary" attribute and always uses white text at
 * the shared taborTextSize dimension.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import ru.dalmenix.search.R;

public class TaborButton extends Button {
    public TaborButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TaborButton);
        // Attribute index 0 selects the primary drawable; a missing attribute means the plain
        // button.
        boolean primary = attributes.getBoolean(0, false);
        attributes.recycle();

        if (primary) {
            setBackgroundResource(R.drawable.tabor_primary_button);
        } else {
            setBackgroundResource(R.drawable.tabor_button);
        }

        setTextColor(Color.WHITE);
        // getDimension already returns pixels, so the size is set in pixel units to avoid scaling
        // it twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.taborTextSize));
    }
}
