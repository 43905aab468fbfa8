/*
 * Keeps typed references to the children of an already-inflated slider form whose root is a
 * FrameLayout, so callers reach each view without repeated id lookups. The static bind method
 * finds twelve children by id beneath the given root. It wraps the three included children
 * (toolbar, buttons, progress) in their own nested bindings and hands everything to the private
 * constructor. Only bind creates an instance. A lookup that returns null stops the sequence and
 * ends in an exception naming that id, so a returned binding never holds a null reference.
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
import ru.dalmenix.search2.widgets.MultiValueWidget;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.SliderWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class SliderFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout rather
   * than as a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultiValueWidget valuesWidget;

  @NonNull
  public final ImageView previewImage;

  /**
   * Holds a nested binding rather than a view; bind builds it from the child found under
   * included_toolbar.
   */
  @NonNull
  public final IncludedToolbarBinding includedToolbar;

  @NonNull
  public final SimpleTextBinding includedButtons;

  @NonNull
  public final MessageFrameBinding includedProgress;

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
   * Arguments are positional, and captionText and hintText are both TextView, so swapping them
   * still compiles. The call in bind must match this order by name; its lookup order is different.
   */
  private SliderFormBinding(@NonNull FrameLayout rootView, @NonNull MultiValueWidget valuesWidget,
      @NonNull ImageView previewImage, @NonNull IncludedToolbarBinding includedToolbar,
      @NonNull SimpleTextBinding includedButtons, @NonNull MessageFrameBinding includedProgress,
      @NonNull SelectWidget unitSelect, @NonNull TextView captionText, @NonNull TextView hintText,
      @NonNull PopProgressWidget popProgress, @NonNull TextInputWidget inputField,
      @NonNull PrimaryButtonL submitButton, @NonNull SliderWidget sliderWidget) {
    this.rootView = rootView;
    this.valuesWidget = valuesWidget;
    this.previewImage = previewImage;
    this.includedToolbar = includedToolbar;
    this.includedButtons = includedButtons;
    this.includedProgress = includedProgress;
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
   * rootView must be a FrameLayout, or the cast at the end throws ClassCastException. Children are
   * searched beneath rootView with ViewBindings.findChildViewById, which returns null when nothing
   * matches.
   */
  @NonNull
  public static SliderFormBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so its resource name can be reported.
    int id;
    // Lookups run in a fixed order and the first null wins. If unit_select is found but
    // included_toolbar is not, id still holds ResourceIds2.included_toolbar when the break runs,
    // so the message names that view and no later id is checked.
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
      // The nested bind runs only after the null check; any exception it throws leaves this method
      // unchanged, because the labelled block catches nothing.
      IncludedToolbarBinding binding__includedToolbar = IncludedToolbarBinding.bind(includedToolbar);

      id = ResourceIds2.slider_submit_button;
      PrimaryButtonL submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds2.values_widget;
      MultiValueWidget valuesWidget = ViewBindings.findChildViewById(rootView, id);
      if (valuesWidget == null) {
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

      // Reached only when all twelve lookups succeeded, so every argument meets the @NonNull field
      // contract.
      return new SliderFormBinding((FrameLayout) rootView, valuesWidget, previewImage,
          binding__includedToolbar, binding__includedButtons, binding__includedProgress, unitSelect,
          captionText, hintText, popProgress, inputField, submitButton, sliderWidget);
    }
    // Reached only through a break; getResourceName turns the int id back into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a complete binding or throws; it never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
