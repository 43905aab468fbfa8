/*
 * Binds the tabor_profile_item_friend_in layout, a LinearLayout row, and exposes five children as
 * typed fields: a nested LinearLayout, two text views, an image view and a
 * TaborProfileItemFrameLayout. Callers inflate through either overload, which both hand the tree
 * to bind, or call bind on an existing tree. bind looks the children up in field order and throws
 * a NullPointerException naming the first one that is absent.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborProfileItemFrameLayout;

public final class TaborProfileItemFriendInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is separate from rootView even though both are LinearLayouts; getRoot returns the
   * outer row, not this child.
   */
  @NonNull
  public final LinearLayout acceptRejectLayout;

  @NonNull
  public final TextView acceptView;

  @NonNull
  public final ImageView popupView;

  @NonNull
  public final TextView rejectView;

  @NonNull
  public final TaborProfileItemFrameLayout taborProfileItemLayout;

  private TaborProfileItemFriendInBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout acceptRejectLayout, @NonNull TextView acceptView,
      @NonNull ImageView popupView, @NonNull TextView rejectView,
      @NonNull TaborProfileItemFrameLayout taborProfileItemLayout) {
    this.rootView = rootView;
    this.acceptRejectLayout = acceptRejectLayout;
    this.acceptView = acceptView;
    this.popupView = popupView;
    this.rejectView = rejectView;
    this.taborProfileItemLayout = taborProfileItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborProfileItemFriendInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborProfileItemFriendInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.tabor_profile_item_friend_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborProfileItemFriendInBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in field order, so with several views missing the exception names the earliest.
      // For example, accept_reject_layout is reported before popup_view.
      id = R.id.accept_reject_layout;
      LinearLayout acceptRejectLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptRejectLayout == null) {
        break missingId;
      }

      id = R.id.accept_view;
      TextView acceptView = ViewBindings.findChildViewById(rootView, id);
      if (acceptView == null) {
        break missingId;
      }

      id = R.id.popup_view;
      ImageView popupView = ViewBindings.findChildViewById(rootView, id);
      if (popupView == null) {
        break missingId;
      }

      id = R.id.reject_view;
      TextView rejectView = ViewBindings.findChildViewById(rootView, id);
      if (rejectView == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_layout;
      // The assignment casts to TaborProfileItemFrameLayout, so a view of another type under this
      // id throws ClassCastException rather than taking the missing-view path.
      TaborProfileItemFrameLayout taborProfileItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The root cast requires a
      // LinearLayout at the top of the layout.
      return new TaborProfileItemFriendInBinding((LinearLayout) rootView, acceptRejectLayout,
          acceptView, popupView, rejectView, taborProfileItemLayout);
    }
    // id still holds the failing lookup's resource, which getResourceName turns into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
