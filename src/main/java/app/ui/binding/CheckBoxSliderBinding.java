/*
 * Holds typed references to a ConstraintLayout root and four required children: a
 * CheckBoxSliderView, two TextViews and a divider View. Callers pass an existing root to bind,
 * which looks up each child by id and either builds the object or throws. Callers then read the
 * public fields, and getRoot for the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.CheckBoxSliderView;

public final class CheckBoxSliderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the ConstraintLayout that bind casts
   * the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxSliderView sliderView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final View divider;

  private CheckBoxSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxSliderView sliderView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull View divider) {
    this.rootView = rootView;
    this.sliderView = sliderView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxSliderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break out of this labeled block
    // leaves id naming the first child that was not found. For example, if the slider is found but
    // sliderFirstText is not, the exception names sliderFirstText and the divider is never
    // searched.
    missingId: {
      id = ResourceIds2.checkBoxSlider;
      CheckBoxSliderView sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }

      id = ResourceIds2.sliderFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds2.sliderSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds2.sliderDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a ConstraintLayout, even if all
      // four children exist.
      return new CheckBoxSliderBinding((ConstraintLayout) rootView, sliderView, firstText,
          secondText, divider);
    }
    // Reached only through a break; the message gets the resource's full name rather than the raw
    // int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
