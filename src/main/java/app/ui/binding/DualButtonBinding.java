/*
 * Binds the dual_button layout, a FrameLayout holding two PrimaryButtonM children, to typed
 * fields. inflate builds the view, and bind checks first_button and then second_button. The
 * binding is created only when both are found; otherwise a NullPointerException names the missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;

public final class DualButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final PrimaryButtonM firstButton;

  @NonNull
  public final PrimaryButtonM secondButton;

  private DualButtonBinding(@NonNull FrameLayout root, @NonNull PrimaryButtonM firstButton,
      @NonNull PrimaryButtonM secondButton) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DualButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to compute layout params. Attaching is done separately below and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.dual_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualButtonBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // If both ids are missing, only first_button is reported, because it is checked first.
      id = ResourceIds2.first_button;
      PrimaryButtonM firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds2.second_button;
      PrimaryButtonM secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new DualButtonBinding((FrameLayout) rootView, firstButton, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
