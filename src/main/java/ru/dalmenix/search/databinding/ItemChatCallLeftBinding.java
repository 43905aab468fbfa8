/*
 * Binds the call entry layout for a chat, rooted in a LinearLayout, to nine typed child
 * references, among them a FrameLayout, a ConstraintLayout and several text and image views. Each
 * inflate overload creates the tree from the layout resource and passes it to bind. bind checks
 * every child by id in alphabetical order and builds the binding through the private constructor
 * only once all nine are present. Any missing child ends binding with a NullPointerException that
 * carries the resource name of the first absent id. The fields are final, so re-inflating the
 * layout requires binding the new tree again.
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

public final class ItemChatCallLeftBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, while messageLayout below is a ConstraintLayout child, so the two
   * layout types differ within one binding.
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
  public final TextView newMessagesView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private, so instances exist only after bind has found every child, which makes the non-null
   * annotations hold.
   */
  private ItemChatCallLeftBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bubbleLayout,
      @NonNull TextView callDescriptionTextView, @NonNull TextView callDurationTextView,
      @NonNull ImageView callImageView, @NonNull TaborRelativeDateTimeView dateTextView,
      @NonNull ImageView errorView, @NonNull ConstraintLayout messageLayout,
      @NonNull TextView newMessagesView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.callDescriptionTextView = callDescriptionTextView;
    this.callDurationTextView = callDurationTextView;
    this.callImageView = callImageView;
    this.dateTextView = dateTextView;
    this.errorView = errorView;
    this.messageLayout = messageLayout;
    this.newMessagesView = newMessagesView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatCallLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root is returned detached, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCallLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so it only supplies layout params. The addView below
    // does the single attach and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_call_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCallLeftBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    // Order is alphabetical by id. With bubbleLayout present but both callDurationTextView and
    // errorView missing, the error names callDurationTextView, and errorView is never searched.
    missingId: {
      id = R.id.bubbleLayout;
      // The generic lookup is cast on assignment, so a view with this id of the wrong class fails
      // with a ClassCastException rather than a null break.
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
      // messageLayout must be a ConstraintLayout, while the root is a LinearLayout. A child of any
      // other layout type under this id fails the cast on this assignment.
      ConstraintLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.newMessagesView;
      TextView newMessagesView = ViewBindings.findChildViewById(rootView, id);
      if (newMessagesView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // This cast makes bind throw a ClassCastException for a tree whose root is not a
      // LinearLayout, even if all nine children were found.
      return new ItemChatCallLeftBinding((LinearLayout) rootView, bubbleLayout,
          callDescriptionTextView, callDurationTextView, callImageView, dateTextView, errorView,
          messageLayout, newMessagesView, timeTextView);
    }
    // Worked example: if the first six lookups succeed and messageLayout returns null, id still
    // holds R.id.messageLayout, so the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
