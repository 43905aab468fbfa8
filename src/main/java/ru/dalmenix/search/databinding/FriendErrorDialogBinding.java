/*
 * Binds the friend_error_dialog layout: a LinearLayout root with one required PrimaryButtonL
 * child, addFriend.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

public final class FriendErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.add_friend.
   */
  @NonNull
  public final PrimaryButtonL addFriend;

  private FriendErrorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL addFriend) {
    this.rootView = rootView;
    this.addFriend = addFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params here; attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.friend_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // With one required child the labelled block has one exit: an absent add_friend breaks out to
    // the throw, whose message names that id.
    missingId: {
      id = R.id.add_friend;
      PrimaryButtonL addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs after the lookup, so a wrong root type throws
      // ClassCastException rather than the missing-id error.
      return new FriendErrorDialogBinding((LinearLayout) rootView, addFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
