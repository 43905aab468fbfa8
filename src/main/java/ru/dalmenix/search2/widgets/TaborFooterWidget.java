package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

import ru.dalmenix.search.databinding.WidgetTaborFooterBinding;

/**
 * Footer of the about and support pages: a text and a help link.
 */
public class TaborFooterWidget extends LinearLayout {
    public final WidgetTaborFooterBinding binding;

    public TaborFooterWidget(Context context) {
        this(context, null);
    }

    public TaborFooterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = WidgetTaborFooterBinding.inflate(LayoutInflater.from(context), this);
    }

    /** A click on the help link runs onHelp. */
    public void setOnHelpClicked(Function0<?> onHelp) {
        binding.helpLink.setOnClickListener(v -> onHelp.invoke());
    }
}
