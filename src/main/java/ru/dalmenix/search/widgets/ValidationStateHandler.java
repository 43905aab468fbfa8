/*
 * Maps a validation state to a field background and a status icon on two given views.
 */
package ru.dalmenix.search.widgets;

import android.view.View;
import android.widget.ImageView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.ValidationState;

public class ValidationStateHandler {
    /**
     * Starts at Default, but the views are only restyled once setValidationState or updateViews is
     * called.
     */
    private ValidationState state = ValidationState.Default;

    private final ImageView iconView;
    private final View bgView;

    public ValidationStateHandler(View bgView, ImageView iconView) {
        this.bgView = bgView;
        this.iconView = iconView;
    }

    public void setValidationState(ValidationState validationState) {
        state = validationState;
        updateViews();
    }

    public void updateViews() {
        int bgResId;
        int iconResId;

        // Each state picks a background and an icon; Default uses no icon, marked by resource id
        // 0.
        switch(state) {
            case Valid:
                bgResId = R.drawable.tabor_valid_field;
                iconResId = R.drawable.ic_valid;
                break;

            case Invalid:
                bgResId = R.drawable.tabor_invalid_field;
                iconResId = R.drawable.ic_invalid;
                break;

            default:
                bgResId = R.drawable.tabor_default_field;
                iconResId = 0;
                break;
        }

        bgView.setBackgroundResource(bgResId);
        iconView.setImageResource(iconResId);
        // Id 0 hides the icon with GONE so it takes no space; Valid and Invalid show it.
        iconView.setVisibility(iconResId == 0 ? View.GONE : View.VISIBLE);
    }

    public ValidationState getValidationState() {
        return state;
    }
}
