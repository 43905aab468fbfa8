/*
 * Wraps an inflated tabor_profile_item_invisible layout whose root is a FrameLayout and exposes
 * its one required child, dateTextVew. Both inflate overloads end in bind, which looks the child
 * up and either builds the holder or throws. getRoot hands back that same root for the caller to
 * place.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class TaborProfileItemInvisibleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaborRelativeDateTimeView dateTextVew;

  private TaborProfileItemInvisibleBinding(@NonNull FrameLayout rootView,
      @NonNull TaborRelativeDateTimeView dateTextVew) {
    this.rootView = rootView;
    this.dateTextVew = dateTextVew;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborProfileItemInvisibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborProfileItemInvisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach stays false, so the inflater can apply the parent's layout
    // params to the root and still return the root itself rather than the parent. A true
    // attachToParent needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.tabor_profile_item_invisible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborProfileItemInvisibleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // A view with this id that is not a TaborRelativeDateTimeView fails with ClassCastException
      // at this assignment; only a missing id reaches the null branch.
      TaborRelativeDateTimeView dateTextVew = ViewBindings.findChildViewById(rootView, R.id.dateTextVew);
      if (dateTextVew == null) {
        id = R.id.dateTextVew;
        break missingId;
      }
      return new TaborProfileItemInvisibleBinding((FrameLayout) rootView, dateTextVew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
