package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.dalmenix.search.R;
import ru.dalmenix.search.databinding.WidgetFrameBinding;

/**
 * Frame of a form field: headline and its hint above the content, outline hint and error below.
 * Children declared inside the widget in a layout go into the content frame.
 */
public class FrameWidget extends FrameLayout {
    public final WidgetFrameBinding frameBinding;

    // Set once the frame's own views are in place; later children belong to the content frame.
    private final boolean contentReady;
    private boolean holdErrorState;

    public FrameWidget(Context context) {
        this(context, null);
    }

    public FrameWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameBinding = WidgetFrameBinding.inflate(LayoutInflater.from(context), this);
        contentReady = true;
        showText(frameBinding.headlineTextView, "");
        showText(frameBinding.headlineHintTextView, "");
        showText(frameBinding.outlineHintTextView, "");
        showText(frameBinding.errorTextView, "");
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (contentReady) {
            frameBinding.contentView.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public String getHeadline() {
        return frameBinding.headlineTextView.getText().toString();
    }

    public void setHeadline(String headline) {
        showText(frameBinding.headlineTextView, headline);
    }

    public String getHeadlineHint() {
        return frameBinding.headlineHintTextView.getText().toString();
    }

    public void setHeadlineHint(String headlineHint) {
        showText(frameBinding.headlineHintTextView, headlineHint);
    }

    public String getOutlineHint() {
        return frameBinding.outlineHintTextView.getText().toString();
    }

    public void setOutlineHint(String outlineHint) {
        showText(frameBinding.outlineHintTextView, outlineHint);
    }

    public String getError() {
        return frameBinding.errorTextView.getText().toString();
    }

    /**
     * Message under the field; an empty one hides it.
     */
    public void setError(String error) {
        showText(frameBinding.errorTextView, error);
        updateState();
    }

    public float getErrorTextSize() {
        return frameBinding.errorTextView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
    }

    public void setErrorTextSize(float sp) {
        frameBinding.errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public boolean getHoldErrorState() {
        return holdErrorState;
    }

    /**
     * Shows the field in its error state without a message of its own, as when one message below a
     * group of fields names them all.
     */
    public void setHoldErrorState(boolean holdErrorState) {
        this.holdErrorState = holdErrorState;
        updateState();
    }

    public ValidationState getValidationState() {
        return holdErrorState || !getError().isEmpty() ? ValidationState.Invalid : ValidationState.Default;
    }

    protected void updateState() {
        frameBinding.contentView.setBackgroundResource(getValidationState() == ValidationState.Invalid
                ? R.drawable.bg_field_invalid : R.drawable.bg_field_default);
    }

    private static void showText(TextView view, String text) {
        String value = text == null ? "" : text;
        view.setText(value);
        view.setVisibility(value.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
