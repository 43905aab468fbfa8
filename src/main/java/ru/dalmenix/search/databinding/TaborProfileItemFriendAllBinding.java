/*
 * Binds the tabor_profile_item_friend_all layout, a LinearLayout row, and exposes its one
 * FrameLayout child, write_message_view. Both inflate overloads pass the new tree to bind, which
 * may also be called alone on an existing tree. bind throws a NullPointerException naming the id
 * if that child is absent.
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

public final class TaborProfileItemFriendAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout writeMessageView;

  private TaborProfileItemFriendAllBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout writeMessageView) {
    this.rootView = rootView;
    this.writeMessageView = writeMessageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborProfileItemFriendAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborProfileItemFriendAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only shapes layout params. Attaching is the
    // explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tabor_profile_item_friend_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborProfileItemFriendAllBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.write_message_view;
      // The assignment casts the found view to FrameLayout, so a view of another type under this
      // id throws ClassCastException instead.
      FrameLayout writeMessageView = ViewBindings.findChildViewById(rootView, id);
      if (writeMessageView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new TaborProfileItemFriendAllBinding((LinearLayout) rootView, writeMessageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
