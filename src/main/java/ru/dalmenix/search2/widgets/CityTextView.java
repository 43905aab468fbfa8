/*
 * TextView that shortens city names: names over 20 characters are cut to their first 17 plus
 * "...", so the shown text is never longer than 20 characters; e.g. a 25-character name becomes 17
 * characters and the dots.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class CityTextView extends TextView {

    public CityTextView(Context context) {
        super(context);
    }

    public CityTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CityTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCityName(String text){
        setText(textElided(text));
    }

    private String textElided(String text) {
        if (text.length() > 20) {
            text = text.substring(0, 17) + "...";
        }
        return text;
    }
}
