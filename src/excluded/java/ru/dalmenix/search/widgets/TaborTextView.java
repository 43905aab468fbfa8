/*
 * Wraps an inflated text layout in a frame so it can be used as a single view with a text, a
 * background layout and an image. The constructor inflates the layout, fills the text from the XML
 * attribute, and passes the background and image views to a ValidationStateHandler.
 * setValidationState forwards to that handler, while setText and setGravity act directly on the
 * inner text.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.dalmenix.search.R;

/** Текст с рамкой в ТС */
public class TaborTextView extends FrameLayout {

    private final TextView text;
    private final View bgLayout;
    private final ImageView image;

    private final ValidationStateHandler validationStateHandler;

    public TaborTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with a null root and then added with addView below, so the layout's own root is
        // what becomes the single child.
        View view = LayoutInflater.from(context).inflate(R.layout.tabor_text, null);

        bgLayout = view.findViewById(R.id.bgLayout);
        text = view.findViewById(R.id.text);
        image = view.findViewById(R.id.image);

        validationStateHandler = new ValidationStateHandler(bgLayout, image);

        // Saving is turned off on the inner views because every instance inflates the same ids,
        // and two instances on one screen would otherwise overwrite each other's saved state.
        text.setSaveEnabled(false);
        image.setSaveEnabled(false);

        addView(view);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TaborTextView);
        // Index 0 is the first attribute of the TaborTextView styleable; when it is absent, the
        // text from the layout stays.
        String text = a.getString(0);
        if (text != null) {
            setText(text);
        }

        a.recycle();
    }

    public void setText(String str) {
        text.setText(str);
    }

    /** Установить внутреннее выравнивание текста */
    public void setGravity(int gravity) {
        text.setGravity(gravity);
    }

    /** Установить состояние валидации */
    public void setValidationState(ValidationState state) {
        validationStateHandler.setValidationState(state);
    }
}
