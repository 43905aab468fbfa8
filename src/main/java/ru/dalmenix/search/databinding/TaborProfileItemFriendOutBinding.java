/*
 * Binds the tabor_profile_item_friend_out layout, a LinearLayout row, and exposes its one
 * FrameLayout child, remove_view. Both inflate overloads route the new tree through bind, which
 * callers may also use on a tree they inflated themselves. A missing remove_view makes bind throw
 * a NullPointerException that names the id.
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

public final class TaborProfileItemFriendOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout removeView;

  private TaborProfileItemFriendOutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout removeView) {
    this.rootView = rootView;
    this.removeView = removeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborProfileItemFriendOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborProfileItemFriendOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a parent only contributes layout params. The addView below attaches
    // the row when asked and requires a non-null parent then.
    View root = inflater.inflate(R.layout.tabor_profile_item_friend_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborProfileItemFriendOutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.remove_view;
      // The assignment casts to FrameLayout, so a different view type under remove_view throws
      // ClassCastException instead of the missing-view error.
      FrameLayout removeView = ViewBindings.findChildViewById(rootView, id);
      if (removeView == null) {
        break missingId;
      }

      // This runs only after the lookup succeeds. The cast requires the layout's root to be a
      // LinearLayout.
      return new TaborProfileItemFriendOutBinding((LinearLayout) rootView, removeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
