/*
 * Text view for toolbar titles whose constructors apply fixed styling after the superclass reads
 * its attributes.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import ru.dalmenix.search.R;

/** Компонент отображающий заголовок ToolBar'а */
public class TaborToolbarTitleView extends TextView {
    public TaborToolbarTitleView(Context context) {
        super(context);
        init();
    }

    public TaborToolbarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TaborToolbarTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    //Присваиваем значения по умоляанию у заголовка таблбара
    private void init() {
        // getDimension already returns pixels, so the unit must be PX to avoid scaling the size a
        // second time. Because this runs after super, it overrides any size, colour or style given
        // in XML.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.taborBigTextSize));
        // Fully opaque white in ARGB.
        setTextColor(0xFFFFFFFF);
        setTypeface(null, Typeface.BOLD);
    }
}
