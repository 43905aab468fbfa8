/*
 * Wraps an inflated layout with a LinearLayout root and exposes its text input widget and action
 * button as final fields. inflate creates the tree and hands the root to bind, which looks up both
 * children and throws, naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class LinearTextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL actionButton;

  @NonNull
  public final TextInputWidget inputWidget;

  /**
   * Takes the input widget before the button, matching the lookup order in bind rather than the
   * field declaration order.
   */
  private LinearTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputWidget inputWidget, @NonNull PrimaryButtonL actionButton) {
    this.rootView = rootView;
    this.inputWidget = inputWidget;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.linearTextInput, parent, false);
    // A true attachToParent needs a non-null parent; the root is added before bind runs, so a
    // failed bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If both ids are absent the message names textInputWidget, which is checked first.
    missingId: {
      id = ResourceIds2.textInputWidget;
      TextInputWidget inputWidget = ViewBindings.findChildViewById(rootView, id);
      if (inputWidget == null) {
        break missingId;
      }

      id = ResourceIds2.textInputActionButton;
      PrimaryButtonL actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new LinearTextInputBinding((LinearLayout) rootView, inputWidget, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
