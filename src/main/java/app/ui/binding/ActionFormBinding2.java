/*
 * Connects an action form layout to typed references for its child views: two buttons, two images,
 * a progress widget, two radio widgets and a select widget. Both inflate overloads inflate the
 * layout and pass the result to bind. Bind looks up the eight children by ID in a fixed order and
 * reports the first missing one. When all are found, it wraps them together with the root, which
 * it casts to a CoordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.RadioWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TaborActionButton;

public final class ActionFormBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final TaborActionButton actionButton;

  @NonNull
  public final PrimaryButtonL primaryButton;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final ImageView imageB;

  /**
   * Found by the shared popProgress ID, the same constant ProgressDialogBinding uses for its
   * progress widget.
   */
  @NonNull
  public final PopProgressWidget progress;

  @NonNull
  public final RadioWidget radioA;

  @NonNull
  public final RadioWidget radioB;

  @NonNull
  public final SelectWidget select;

  /**
   * Private, so every instance comes from bind with all eight views already checked for null.
   */
  private ActionFormBinding2(@NonNull CoordinatorLayout root,
      @NonNull TaborActionButton actionButton, @NonNull PrimaryButtonL primaryButton,
      @NonNull ImageView imageA, @NonNull ImageView imageB, @NonNull PopProgressWidget progress,
      @NonNull RadioWidget radioA, @NonNull RadioWidget radioB, @NonNull SelectWidget select) {
    this.root = root;
    this.actionButton = actionButton;
    this.primaryButton = primaryButton;
    this.imageA = imageA;
    this.imageB = imageB;
    this.progress = progress;
    this.radioA = radioA;
    this.radioB = radioB;
    this.select = select;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is inflated without layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent, if given, only supplies layout params; the addView
    // below attaches when asked, and bind always gets the form's own root. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.actionForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionFormBinding2 bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the failure path below can name the exact view that
    // was missing.
    int id;
    missingId: {
      id = ResourceIds2.actionFormActionButton;
      TaborActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds2.actionFormPrimaryButton;
      PrimaryButtonL primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds2.actionFormFirstImage;
      ImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = ResourceIds2.actionFormSecondImage;
      ImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = ResourceIds2.popProgress;
      PopProgressWidget progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds2.firstRadio;
      RadioWidget radioA = ViewBindings.findChildViewById(rootView, id);
      if (radioA == null) {
        break missingId;
      }

      id = ResourceIds2.secondRadio;
      RadioWidget radioB = ViewBindings.findChildViewById(rootView, id);
      if (radioB == null) {
        break missingId;
      }

      id = ResourceIds2.actionFormSelect;
      SelectWidget select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the root must be a CoordinatorLayout or the
      // cast throws ClassCastException.
      return new ActionFormBinding2((CoordinatorLayout) rootView, actionButton, primaryButton, imageA, imageB, progress, radioA, radioB, select);
    }
    // Example: if both buttons and both images are found but popProgress is not, id still holds
    // popProgress and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
