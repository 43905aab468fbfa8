package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ru.dalmenix.search.databinding.WidgetStatusBinding;

/**
 * Status image of a profile.
 */
public class StatusWidget extends FrameLayout {
    public final WidgetStatusBinding binding;

    public StatusWidget(Context context) {
        this(context, null);
    }

    public StatusWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = WidgetStatusBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
