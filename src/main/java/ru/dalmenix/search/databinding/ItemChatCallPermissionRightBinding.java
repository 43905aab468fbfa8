/*
 * Wraps the view tree inflated from the item_chat_call_permission_right layout and exposes its
 * root and six child views as typed fields. The inflate overloads create a new tree and then call
 * bind, which is also the entry point for an existing root. bind checks every required child in
 * turn and only then calls the private constructor, so a holder either has all its views or is
 * never created.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class ItemChatCallPermissionRightBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so the layout's top element must be one or the cast
   * throws a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bubbleLayout;

  @NonNull
  public final TextView callStatusTextView;

  @NonNull
  public final TaborRelativeDateTimeView dateTextView;

  @NonNull
  public final ImageView errorView;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final TextView timeTextView;

  /**
   * Called only from bind once each view has been found, which keeps every field non-null.
   */
  private ItemChatCallPermissionRightBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bubbleLayout, @NonNull TextView callStatusTextView,
      @NonNull TaborRelativeDateTimeView dateTextView, @NonNull ImageView errorView,
      @NonNull ConstraintLayout messageLayout, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.callStatusTextView = callStatusTextView;
    this.dateTextView = dateTextView;
    this.errorView = errorView;
    this.messageLayout = messageLayout;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatCallPermissionRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it without a
   * check.
   */
  @NonNull
  public static ItemChatCallPermissionRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item view, not the parent, while the parent still
    // supplies layout parameters; bind relies on getting the item view.
    View root = inflater.inflate(R.layout.item_chat_call_permission_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCallPermissionRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before each search, so after a break it names the first missing view in this
    // fixed order. For example, if bubbleLayout and callStatusTextView are found but dateTextView
    // is not, the message reports dateTextView and the last three views are not looked up.
    missingId: {
      id = R.id.bubbleLayout;
      FrameLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.callStatusTextView;
      TextView callStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (callStatusTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TaborRelativeDateTimeView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.errorView;
      ImageView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      ConstraintLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded.
      return new ItemChatCallPermissionRightBinding((LinearLayout) rootView, bubbleLayout,
          callStatusTextView, dateTextView, errorView, messageLayout, timeTextView);
    }
    // Only a break leads here; the id is turned into its resource name so the exception message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
