/*
 * Wraps the inflated switch row so that callers see one boolean state and one check callback. The
 * state lives only in the inner checkBox, which setChecked, isChecked and getChecked read and
 * write. The inner control's own check callback and handleClick both go through notifyChecked to
 * the single stored listener. The enabled state is copied down to the inner control, and
 * handleClick does nothing while the frame is disabled.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import animation.SwitcherClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search.databinding.WidgetSwitcherBinding;

/**
 * A titled switch with a description line (widget_switcher); the title is the layout's
 * android:text. A click anywhere on the row or on the slider flips the state and reports it to
 * the check listener; setChecked from code reports nothing.
 */
public class SwitcherWidget extends FrameLayout {

    /**
     * This is the only one of these interfaces the widget's own code accepts; the second
     * setOnCheckListener wraps it into the stored function.
     */
    public interface OnSwitchChangedListener {
        void onSwitchChanged(boolean checked);
    }

    public interface OnSwitchedListener {
        void onSwitched(boolean checked);
    }

    public interface OnSwitchListener {
        void onSwitched(boolean checked);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

    public interface LoadingListener {
        void onLoadingChanged(boolean loading);
    }

    private final WidgetSwitcherBinding binding;

    /**
     * Null means clicks and inner changes go unreported; each setOnCheckListener call replaces
     * whatever was stored before.
     */
    @Nullable
    private Function1<? super Boolean, Unit> onCheckListener;

    public SwitcherWidget(Context context) {
        this(context, null);
    }

    public SwitcherWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = WidgetSwitcherBinding.inflate(LayoutInflater.from(context), this, true);
        // The row's title is the layout's android:text.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        setTitleText(attributes.getText(0));
        // Styled attributes must be recycled once read; without a text attribute the title is set
        // to null.
        attributes.recycle();
        binding.checkBox.setOnCheckListener(this::notifyChecked);
        setOnClickListener(new SwitcherClickListener(this));
    }

    public static void handleClick(SwitcherWidget widget) {
        if (!widget.isEnabled()) {
            return;
        }
        // The listener gets the state read back from the inner control after the flip, so it sees
        // what the control actually holds.
        widget.setChecked(!widget.isChecked());
        widget.notifyChecked(widget.isChecked());
    }

    private void notifyChecked(boolean checked) {
        if (onCheckListener != null) {
            onCheckListener.invoke(checked);
        }
    }

    public void setOnCheckListener(@Nullable Function1<? super Boolean, Unit> listener) {
        onCheckListener = listener;
    }

    public void setOnCheckListener(final OnSwitchChangedListener listener) {
        onCheckListener = checked -> {
            listener.onSwitchChanged(checked);
            return Unit.INSTANCE;
        };
    }

    public void setChecked(boolean checked) {
        binding.checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return binding.checkBox.getChecked();
    }

    public boolean getChecked() {
        return isChecked();
    }

    public void setTitleText(@Nullable CharSequence text) {
        binding.title.setText(text);
    }

    public void setDescriptionText(@Nullable CharSequence text) {
        binding.description.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.checkBox.setEnabled(enabled);
    }
}
