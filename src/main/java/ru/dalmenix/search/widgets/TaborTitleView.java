/*
 * Shows a screen title with an optional back button and reports presses of that button to one
 * listener. The constructor inflates the layout, sets the title from an attribute, hides the back
 * button if the attribute asks for it, and attaches a click handler that calls OnBackListener when
 * one is set.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;

/** Виджет заголовка экрана с кнопкой "назад" */
public class TaborTitleView extends FrameLayout {

    /** Обработчик нажатия кнопки "назад" на заголовке */
    public interface OnBackListener {
        void onBack();
    }

    private final TextView titleText;
    private final View titleBackButton;

    private OnBackListener onBackListener;

    public TaborTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with a null root and added as a single child by addView further down.
        View view = LayoutInflater.from(context).inflate(R.layout.tabor_title, null);

        titleText = view.findViewById(R.id.titleText);
        titleBackButton = view.findViewById(R.id.titleBackButton);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TaborTitleView);
        // Attribute index 1 gives the title text.
        titleText.setText(typedArray.getString(1));

        // Attribute index 0 controls the back button and defaults to true, so the button is shown
        // unless the layout turns it off.
        boolean backButton = typedArray.getBoolean(0, true);
        typedArray.recycle();

        if (!backButton) {
            titleBackButton.setVisibility(GONE);
        }

        addView(view);

        // The click handler checks the listener at click time, so setOnBackListener may be called
        // after construction; presses made while no listener is set do nothing.
        titleBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackListener != null) {
                    onBackListener.onBack();
                }
            }
        });
    }

    /** Установить обработчик кнопки "назад" */
    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }
}
