/*
 * Builds a display-only framed text field from an inflated layout. The icon and background go to a
 * validation binder, and the text may be preset from XML.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import animation.FieldValidationBinder;
import ru.dalmenix.search2.widgets.ValidationState;

import ru.dalmenix.search.R;

import styles.StyleableAttrs;

public class TaborTextView extends FrameLayout {
    public final View background;
    public final TextView textView;
    public final FieldValidationBinder validationHelper;

    public TaborTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.tabor_text, null);
        background = view.findViewById(R.id.bgLayout);
        textView = view.findViewById(R.id.text);
        ImageView imageView = view.findViewById(R.id.image);
        validationHelper = new FieldValidationBinder(imageView, background);
        // Saving is off on the children, and this class does not save its own text or validation
        // state.
        textView.setSaveEnabled(false);
        imageView.setSaveEnabled(false);
        addView(view);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.textViewAttrs);
        String str = a.getString(0);
        // A missing attribute leaves the text set in the layout.
        if (str != null) {
            setText(str);
        }
        a.recycle();
    }

    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * The binder applies the state, and the background is not refreshed afterwards.
     */
    public void setValidationState(ValidationState state) {
        validationHelper.applyState(state);
    }
}
