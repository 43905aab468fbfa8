/*
 * CheckBox with the tabor button drawable and a left text gap taken from a dimension, unless the
 * disableTextSpace attribute is set.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import ru.dalmenix.search.R;

public class TaborCheckBox extends CheckBox {

    private boolean disableTextSpace;

    public TaborCheckBox(Context context) {
        super(context);
        init();
    }

    public TaborCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attribute must be read before init because init uses it to choose the padding. With
        // the one-argument constructor it stays false, so the gap is always applied.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TaborCheckBox);
        disableTextSpace = array.getBoolean(0, false);
        array.recycle();

        init();
    }

    private void init() {
        // Sets the left padding to either the gap or 0, and sets all other padding to 0.
        int textSpace = disableTextSpace ? 0 : (int) getResources().getDimension(R.dimen.taborCheckboxPadding);
        setPadding(textSpace, 0, 0, 0);
        setButtonDrawable(R.drawable.tabor_checkbox);
    }
}
