/*
 * Inflates the dialog_removed_user_error layout and exposes its root LinearLayout and cancel
 * button. bind finds the button by id and throws if it is absent, so a returned binding always
 * holds it.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonL;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRemovedUserErrorBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PrimaryButtonL cancelButton;

  private DialogRemovedUserErrorBinding(LinearLayout rootView,
      PrimaryButtonL cancelButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogRemovedUserErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRemovedUserErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_removed_user_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRemovedUserErrorBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, a failure here always names the cancelButton id.
    missingId: {
      id = R.id.cancelButton;
      PrimaryButtonL cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogRemovedUserErrorBinding((LinearLayout) rootView, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
