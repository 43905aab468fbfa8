/*
 * Shows a user's name in a text colour chosen by gender. The colour the view had at construction
 * is kept as defaultColor, and setGender picks a gender colour from resources or falls back to
 * that default. setText(Gender, String) always sets the colour, while setUserName skips the colour
 * when the gender is null.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.enums.Gender;

/** Виджет для отображения имени пользователя */
public class TaborUserNameText extends AppCompatTextView {

    /**
     * The text colour from the layout or style, read once in init; later calls to setTextColor do
     * not change it.
     */
    private int defaultColor;

    public TaborUserNameText(Context context) {
        super(context);
        init();
    }

    public TaborUserNameText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TaborUserNameText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        defaultColor = getTextColors().getDefaultColor();
    }

    /**
     * Установить имя и пол пользователя
     */
    public void setText(Gender gender, String name) {
        // A null gender is passed straight to setGender, whose switch throws NullPointerException
        // on a null enum; setUserName avoids this.
        setGender(gender);
        setText(name);
    }

    /**
     * Sets the name; a null gender keeps the current colour, for lists that show no gender.
     */
    public void setUserName(Gender gender, String name) {
        if (gender != null) {
            setGender(gender);
        }
        setText(name);
    }

    /** Установить пол */
    public void setGender(Gender gender) {
        // A Gender constant that matches none of the three cases keeps this starting colour.
        int color = defaultColor;

        switch (gender) {
            case Male:
                color = getResources().getColor(R.color.taborMaleTextColor);
                break;
            case Female:
                color = getResources().getColor(R.color.taborFemaleTextColor);
                break;
            case Unknown:
                color = getResources().getColor(R.color.taborDark100_op50);
                break;
        }

        setTextColor(color);
    }
}
