package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.links.OnlineStatusIcons;
import ru.dalmenix.search.databinding.WidgetStatusBinding;
import ru.dalmenix.search2.data.enums.OnlineStatus;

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

    /**
     * Shows the icon of the online status at this index of OnlineStatus; offline (0) shows none.
     */
    public void setStatus(int status) {
        OnlineStatusIcons.setStatusIcon(binding.image, OnlineStatus.values()[status]);
    }
}
