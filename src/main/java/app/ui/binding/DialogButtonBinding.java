/*
 * Gives typed access to a LinearLayout-rooted layout containing a single PrimaryButtonDialog. bind
 * finds the button by id and returns the binding, or throws a NullPointerException whose message
 * carries the missing resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonDialog;

public final class DialogButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonDialog leaveButton;

  private DialogButtonBinding(@NonNull final LinearLayout rootView,
      @NonNull final PrimaryButtonDialog leaveButton) {
    this.rootView = rootView;
    this.leaveButton = leaveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.leaveButton;
      final PrimaryButtonDialog leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogButtonBinding((LinearLayout) rootView, leaveButton);
    }
    // Only the leaveButton lookup can lead here, so the message always names that id.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
