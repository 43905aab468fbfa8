package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search.databinding.WidgetTitleBinding;

/**
 * Title row of a list: its text, with image buttons beside it.
 */
public class TitleWidget extends FrameLayout {
    public final WidgetTitleBinding binding;

    public TitleWidget(Context context) {
        this(context, null);
    }

    public TitleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = WidgetTitleBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Text gravity of a title with buttons beside it. */
    public static int gravityStart() {
        return Gravity.START | Gravity.CENTER_VERTICAL;
    }

    /** Text gravity of a title alone. */
    public static int gravityCenter() {
        return Gravity.CENTER;
    }

    public static int gravityWithButtons() {
        return gravityStart();
    }

    public static int gravityWithoutButtons() {
        return gravityCenter();
    }

    public void setText(String text) {
        binding.textView.setText(text);
    }

    public void setTextGravity(int gravity) {
        binding.textView.setGravity(gravity);
    }

    /**
     * Adds an image button after the text, or before it when atStart is set, and returns it.
     */
    public View addButton(int imageRes, Function1<View, Unit> onClick, boolean atStart) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(imageRes);
        button.setOnClickListener(onClick::invoke);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        if (atStart) {
            binding.container.addView(button, 0, params);
        } else {
            binding.container.addView(button, params);
        }
        return button;
    }
}
