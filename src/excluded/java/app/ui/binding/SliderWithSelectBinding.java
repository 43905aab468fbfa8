/*
 * Gives typed access to the children of an inflated slider form with a second selector, rooted at
 * a FrameLayout. The static bind method finds twelve children by id under the given root and wraps
 * the toolbar, buttons and progress includes in nested bindings. It then passes them all to the
 * private constructor, which is reached from nowhere else. The first lookup that returns null
 * aborts the sequence and throws with the missing view's resource name, so every field of a
 * returned binding is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.SliderWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class SliderWithSelectBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which narrows the type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final SimpleTextBinding includedButtons;

  @NonNull
  public final IncludedToolbarBinding includedToolbar;

  @NonNull
  public final MessageFrameBinding includedProgress;

  /**
   * Second of two SelectWidget fields; it comes from slider_second_select, while unitSelect comes
   * from unit_select.
   */
  @NonNull
  public final SelectWidget secondSelect;

  @NonNull
  public final SelectWidget unitSelect;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final PopProgressWidget popProgress;

  @NonNull
  public final TextInputWidget inputField;

  @NonNull
  public final PrimaryButtonL submitButton;

  @NonNull
  public final SliderWidget sliderWidget;

  /**
   * Parameters are matched by position. secondSelect and unitSelect share a type, as do
   * captionText and hintText, so a swapped pair compiles silently and binds the wrong view.
   */
  private SliderWithSelectBinding(@NonNull FrameLayout rootView, @NonNull ImageView previewImage,
      @NonNull SimpleTextBinding includedButtons, @NonNull IncludedToolbarBinding includedToolbar,
      @NonNull MessageFrameBinding includedProgress, @NonNull SelectWidget secondSelect,
      @NonNull SelectWidget unitSelect, @NonNull TextView captionText, @NonNull TextView hintText,
      @NonNull PopProgressWidget popProgress, @NonNull TextInputWidget inputField,
      @NonNull PrimaryButtonL submitButton, @NonNull SliderWidget sliderWidget) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.includedButtons = includedButtons;
    this.includedToolbar = includedToolbar;
    this.includedProgress = includedProgress;
    this.secondSelect = secondSelect;
    this.unitSelect = unitSelect;
    this.captionText = captionText;
    this.hintText = hintText;
    this.popProgress = popProgress;
    this.inputField = inputField;
    this.submitButton = submitButton;
    this.sliderWidget = sliderWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The given view must be a FrameLayout, since it is cast to one after all lookups succeed. Each
   * child is found through ViewBindings.findChildViewById, which yields null for an absent id.
   */
  @NonNull
  public static SliderWithSelectBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so its resource name can be reported.
    int id;
    // id is reassigned before each lookup, so at a break it holds the id that failed. If the first
    // five lookups succeed and slider_second_select is absent, the error names
    // slider_second_select and the remaining six are skipped.
    missingId: {
      id = ResourceIds2.unit_select;
      SelectWidget unitSelect = ViewBindings.findChildViewById(rootView, id);
      if (unitSelect == null) {
        break missingId;
      }

      id = ResourceIds2.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Built only after the included view was found; an exception from the nested bind propagates
      // out of this method as is.
      IncludedToolbarBinding binding__includedToolbar = IncludedToolbarBinding.bind(includedToolbar);

      id = ResourceIds2.slider_submit_button;
      PrimaryButtonL submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds2.included_buttons;
      View includedButtons = ViewBindings.findChildViewById(rootView, id);
      if (includedButtons == null) {
        break missingId;
      }
      SimpleTextBinding binding__includedButtons = SimpleTextBinding.bind(includedButtons);

      id = ResourceIds2.included_progress;
      View includedProgress = ViewBindings.findChildViewById(rootView, id);
      if (includedProgress == null) {
        break missingId;
      }
      MessageFrameBinding binding__includedProgress = MessageFrameBinding.bind(includedProgress);

      id = ResourceIds2.slider_second_select;
      SelectWidget secondSelect = ViewBindings.findChildViewById(rootView, id);
      if (secondSelect == null) {
        break missingId;
      }

      id = ResourceIds2.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = ResourceIds2.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds2.slider_input_field;
      TextInputWidget inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds2.slider_pop_progress;
      PopProgressWidget popProgress = ViewBindings.findChildViewById(rootView, id);
      if (popProgress == null) {
        break missingId;
      }

      id = ResourceIds2.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds2.slider_widget;
      SliderWidget sliderWidget = ViewBindings.findChildViewById(rootView, id);
      if (sliderWidget == null) {
        break missingId;
      }

      // Runs only after every lookup returned non-null, matching the @NonNull fields.
      return new SliderWithSelectBinding((FrameLayout) rootView, previewImage, binding__includedButtons, binding__includedToolbar, binding__includedProgress, secondSelect, unitSelect, captionText, hintText, popProgress, inputField, submitButton, sliderWidget);
    }
    // Only a break reaches here; getResourceName maps id to its full resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed lookup throws rather than returning null, which keeps the @NonNull result of bind
    // true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
