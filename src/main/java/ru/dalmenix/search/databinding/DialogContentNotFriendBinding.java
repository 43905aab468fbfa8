/*
 * Keeps typed references to the three views of the not-friend dialog layout. Instances come from
 * bind, which both inflate overloads call after inflating. bind checks addToFriendButton,
 * detailsTextView and titleTextView in that order. Only when all three exist does it cast the root
 * to ConstraintLayout and call the private constructor.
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

public final class DialogContentNotFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonL addToFriendButton;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final TextView titleTextView;

  private DialogContentNotFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonL addToFriendButton, @NonNull TextView detailsTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addToFriendButton = addToFriendButton;
    this.detailsTextView = detailsTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container. Use the three-argument form when they matter.
   */
  @NonNull
  public static DialogContentNotFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentNotFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflating. When it is true, parent must not be null,
    // or addView below fails.
    View root = inflater.inflate(R.layout.dialog_content_not_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentNotFriendBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.addToFriendButton;
      // A match of a class other than PrimaryButtonL fails on this assignment with
      // ClassCastException, since the generic return value is cast here.
      PrimaryButtonL addToFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (addToFriendButton == null) {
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

      return new DialogContentNotFriendBinding((ConstraintLayout) rootView, addToFriendButton,
          detailsTextView, titleTextView);
    }
    // Turns the numeric id of the failed lookup into its resource name, in the package:type/entry
    // form that Resources.getResourceName returns, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
