/*
 * Binds the view_go_to_tests layout, giving typed access to the tvGoto and tvTests TextViews
 * inside a FrameLayout root. Either inflate overload inflates the layout, optionally attaches it,
 * then passes the root to bind. bind finds both children in order and stops at the first missing
 * one with a NullPointerException naming its id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ViewGoToTestsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvGoto;

  @NonNull
  public final TextView tvTests;

  private ViewGoToTestsBinding(@NonNull FrameLayout rootView, @NonNull TextView tvGoto,
      @NonNull TextView tvTests) {
    this.rootView = rootView;
    this.tvGoto = tvGoto;
    this.tvTests = tvTests;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoToTestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoToTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_go_to_tests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoToTestsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error can name the missing view.
    int id;
    // A break here skips the constructor; the code after the block builds the error from the id
    // that failed.
    missingId: {
      id = R.id.tvGoto;
      TextView tvGoto = ViewBindings.findChildViewById(rootView, id);
      if (tvGoto == null) {
        break missingId;
      }

      id = R.id.tvTests;
      TextView tvTests = ViewBindings.findChildViewById(rootView, id);
      if (tvTests == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ViewGoToTestsBinding((FrameLayout) rootView, tvGoto, tvTests);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
