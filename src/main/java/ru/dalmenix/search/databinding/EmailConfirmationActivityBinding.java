/*
 * Binds the email_confirmation_activity layout, a LinearLayout root, to its single child
 * confirmationFrame. inflate builds the tree and hands the root to bind, which fails with a
 * NullPointerException naming confirmation_frame if that child is absent.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class EmailConfirmationActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout confirmationFrame;

  private EmailConfirmationActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout confirmationFrame) {
    this.rootView = rootView;
    this.confirmationFrame = confirmationFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only one lookup is made, so a failure can only name confirmation_frame.
   */
  @NonNull
  public static EmailConfirmationActivityBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.confirmation_frame;
      FrameLayout confirmationFrame = ViewBindings.findChildViewById(view, id);
      if (confirmationFrame == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new EmailConfirmationActivityBinding((LinearLayout) view, confirmationFrame);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EmailConfirmationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailConfirmationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the inflated LinearLayout, not the parent,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.email_confirmation_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
