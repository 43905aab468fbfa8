/*
 * Shows a field's validation state by swapping a background drawable and an icon on two supplied
 * views. setState stores the state and applies it at once. applyState can be called again to
 * reapply the stored state to the views.
 */
package app.photo;

import android.view.View;
import android.widget.ImageView;

import resources.R;

public class ValidationIndicator {
  private final View backgroundView;
  private final ImageView iconView;
  private ValidationState state = ValidationState.Default;

  public ValidationIndicator(View backgroundView, ImageView iconView) {
    this.backgroundView = backgroundView;
    this.iconView = iconView;
  }

  public ValidationState getState() {
    return state;
  }

  public void setState(ValidationState state) {
    this.state = state;
    applyState();
  }

  public void applyState() {
    int backgroundRes = 0;
    int iconRes = 0;
    // A null state makes this switch throw NullPointerException.
    switch (state) {
      case Valid:
        backgroundRes = R.drawable.bg_field_valid;
        iconRes = R.drawable.ic_field_valid;
        break;
      case Invalid:
        backgroundRes = R.drawable.bg_field_invalid;
        iconRes = R.drawable.ic_field_invalid;
        break;
      case Default:
        backgroundRes = R.drawable.bg_field_default;
        // Zero means no icon. The visibility check below hides the icon view for this state.
        iconRes = 0;
        break;
    }
    backgroundView.setBackgroundResource(backgroundRes);
    iconView.setImageResource(iconRes);
    // Visibility depends only on the resource id, so any state mapped to 0 hides the icon.
    iconView.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
  }
}
