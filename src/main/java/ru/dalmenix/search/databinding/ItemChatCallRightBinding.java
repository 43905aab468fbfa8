/*
 * Wraps the view tree inflated from the item_chat_call_right layout and exposes its root and eight
 * child views as typed fields. Both inflate overloads inflate a new tree and pass it to bind,
 * which can also be called directly on a root that already exists. bind finds each required child,
 * stopping at the first absent one with an exception, and hands the full set to the private
 * constructor. The final fields then stay tied to that one view tree.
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

public final class ItemChatCallRightBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts the supplied view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bubbleLayout;

  @NonNull
  public final TextView callDescriptionTextView;

  @NonNull
  public final TextView callDurationTextView;

  @NonNull
  public final ImageView callImageView;

  @NonNull
  public final TaborRelativeDateTimeView dateTextView;

  @NonNull
  public final ImageView errorView;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private so that instances come only from bind, where every view is checked for null before
   * this runs.
   */
  private ItemChatCallRightBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bubbleLayout, @NonNull TextView callDescriptionTextView,
      @NonNull TextView callDurationTextView, @NonNull ImageView callImageView,
      @NonNull TaborRelativeDateTimeView dateTextView, @NonNull ImageView errorView,
      @NonNull ConstraintLayout messageLayout, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.callDescriptionTextView = callDescriptionTextView;
    this.callDurationTextView = callDurationTextView;
    this.callImageView = callImageView;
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
  public static ItemChatCallRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null: addView is called on it directly and a
   * null parent throws a NullPointerException.
   */
  @NonNull
  public static ItemChatCallRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the item view while still taking layout parameters from parent;
    // the manual addView that follows attaches it only when asked.
    View root = inflater.inflate(R.layout.item_chat_call_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCallRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The eight lookups run in alphabetical field order, and id is set before each one, so a break
    // leaves id on the first view that is missing. If bubbleLayout, callDescriptionTextView and
    // callDurationTextView are found but callImageView is not, the exception names callImageView
    // and the four later views are skipped.
    missingId: {
      id = R.id.bubbleLayout;
      // findChildViewById looks among the root's descendants, not at the root, and returns null
      // when nothing has this id.
      FrameLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.callDescriptionTextView;
      TextView callDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (callDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.callDurationTextView;
      TextView callDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (callDurationTextView == null) {
        break missingId;
      }

      id = R.id.callImageView;
      ImageView callImageView = ViewBindings.findChildViewById(rootView, id);
      if (callImageView == null) {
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

      // Reached only when all eight views were found.
      return new ItemChatCallRightBinding((LinearLayout) rootView, bubbleLayout,
          callDescriptionTextView, callDurationTextView, callImageView, dateTextView, errorView,
          messageLayout, timeTextView);
    }
    // Only a break reaches this point; getResourceName gives the id's package:type/name form so
    // the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
