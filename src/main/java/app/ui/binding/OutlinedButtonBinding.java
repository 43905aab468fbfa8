/*
 * Wraps a FrameLayout that holds an outlined button and a body text. bind finds both children by
 * id and returns them with the root, or throws a NullPointerException naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;
import ru.dalmenix.search2.widgets.BBTextView;
import resources.ResourceIds2;

public final class OutlinedButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final OutlinedButtonXS outlinedButton;

  @NonNull
  public final BBTextView bodyText;

  private OutlinedButtonBinding(@NonNull FrameLayout root,
      @NonNull OutlinedButtonXS outlinedButton, @NonNull BBTextView bodyText) {
    this.root = root;
    this.outlinedButton = outlinedButton;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * The button is searched for first, so when both views are absent the message names
   * ResourceIds2.outlinedButton. A view found under the right id but of another class fails at the
   * assignment with a ClassCastException, because findChildViewById casts to whatever type the
   * variable asks for.
   */
  @NonNull
  public static OutlinedButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = ResourceIds2.outlinedButton;
      OutlinedButtonXS outlinedButton = ViewBindings.findChildViewById(rootView, id);
      if (outlinedButton == null) {
        break missingId;
      }

      id = ResourceIds2.bodyText;
      BBTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      return new OutlinedButtonBinding((FrameLayout) rootView, outlinedButton, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
