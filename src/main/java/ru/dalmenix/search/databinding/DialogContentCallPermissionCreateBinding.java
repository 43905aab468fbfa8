/*
 * Holds typed references to the three child views of the call-permission dialog layout. An
 * instance comes from bind, either directly on an inflated view or through an inflate overload,
 * which inflates the layout and then calls bind. bind resolves each required child by id and
 * passes them, with the root, to the private constructor. If any child is absent, bind throws
 * instead of returning a partial binding.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonL;

public final class DialogContentCallPermissionCreateBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the given view to ConstraintLayout, so a layout whose
   * root is another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonL createPermissionButton;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final TextView titleTextView;

  private DialogContentCallPermissionCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonL createPermissionButton, @NonNull TextView detailsTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.createPermissionButton = createPermissionButton;
    this.detailsTextView = detailsTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentCallPermissionCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentCallPermissionCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater take layout params from parent
    // without adding the view. The add happens below only on request, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_content_call_permission_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentCallPermissionCreateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.createPermissionButton;
      // The generic result is cast on assignment, so a view with this id but of another class
      // raises ClassCastException here instead of yielding null.
      PrimaryButtonL createPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (createPermissionButton == null) {
        break missingId;
      }

      id = R.id.detailsTextView;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogContentCallPermissionCreateBinding((ConstraintLayout) rootView,
          createPermissionButton, detailsTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
