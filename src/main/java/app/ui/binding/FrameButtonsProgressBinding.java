/*
 * Wraps a view tree whose root is a FrameLayout and exposes nine children as final fields: two
 * buttons of different types, six labels and a progress widget. Only bind is provided, so callers
 * pass in a root that was inflated elsewhere. bind looks each child up by id in a fixed order and
 * calls the private constructor once all nine are found; otherwise it throws, naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FrameButtonsProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PrimaryButtonL primaryButton;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final PrimaryButtonS secondaryButton;

  @NonNull
  public final TextView labelSix;

  /**
   * Parameter order matches the lookup order in bind. Six of the parameters are TextView, so a
   * swap between them compiles and binds the wrong label.
   */
  private FrameButtonsProgressBinding(@NonNull FrameLayout rootView,
      @NonNull PrimaryButtonL primaryButton, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelFive, @NonNull PopProgressWidget progressWidget,
      @NonNull PrimaryButtonS secondaryButton, @NonNull TextView labelSix) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.progressWidget = progressWidget;
    this.secondaryButton = secondaryButton;
    this.labelSix = labelSix;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Expects rootView to be a FrameLayout. Any other root type fails with ClassCastException at the
   * constructor call, after all lookups succeed.
   */
  @NonNull
  public static FrameButtonsProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so on break it names the view that was not found.
    missingId: {
      // For example, if only frameLabelThree and frameSecondaryButton are absent, the search
      // passes the first three ids, stops at frameLabelThree, and the message names that id.
      id = ResourceIds2.framePrimaryButton;
      PrimaryButtonL primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds2.frameLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds2.frameLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds2.frameLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds2.frameLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds2.frameLabelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      // Unlike the coordinator bindings, the progress widget here is found through frameProgress
      // rather than ResourceIds2.progressWidget.
      id = ResourceIds2.frameProgress;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.frameSecondaryButton;
      PrimaryButtonS secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds2.frameLabelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      return new FrameButtonsProgressBinding((FrameLayout) rootView, primaryButton, labelOne,
          labelTwo, labelThree, labelFour, labelFive, progressWidget, secondaryButton, labelSix);
    }
    // getResourceName converts the int id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
