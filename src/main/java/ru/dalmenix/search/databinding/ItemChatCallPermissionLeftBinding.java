/*
 * Wraps the view tree inflated from the item_chat_call_permission_left layout and exposes its root
 * plus ten child views as typed fields. Callers either inflate a fresh tree through one of the two
 * inflate overloads or pass an existing root to bind. Both routes end in bind, which looks up
 * every required child and builds the holder through the private constructor. The fields are final
 * and set once, so a holder keeps pointing at the views of the root it was built from.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXS;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class ItemChatCallPermissionLeftBinding implements ViewBinding {
  /**
   * Root of the item; bind casts whatever view it is given to LinearLayout, so a root of any other
   * type fails with a ClassCastException before the holder is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonXS allowCallButton;

  @NonNull
  public final FrameLayout bubbleLayout;

  @NonNull
  public final PrimaryButtonXS callOrAnswerButton;

  @NonNull
  public final TextView callStatusTextView;

  @NonNull
  public final TaborRelativeDateTimeView dateTextView;

  @NonNull
  public final ImageView errorView;

  @NonNull
  public final PrimaryButtonXS forbidCallButton;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final TextView newMessagesView;

  @NonNull
  public final TextView timeTextView;

  private ItemChatCallPermissionLeftBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonXS allowCallButton, @NonNull FrameLayout bubbleLayout,
      @NonNull PrimaryButtonXS callOrAnswerButton, @NonNull TextView callStatusTextView,
      @NonNull TaborRelativeDateTimeView dateTextView, @NonNull ImageView errorView,
      @NonNull PrimaryButtonXS forbidCallButton, @NonNull ConstraintLayout messageLayout,
      @NonNull TextView newMessagesView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.allowCallButton = allowCallButton;
    this.bubbleLayout = bubbleLayout;
    this.callOrAnswerButton = callOrAnswerButton;
    this.callStatusTextView = callStatusTextView;
    this.dateTextView = dateTextView;
    this.errorView = errorView;
    this.forbidCallButton = forbidCallButton;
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
  public static ItemChatCallPermissionLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because addView is called on it
   * directly; a null parent in that case throws a NullPointerException.
   */
  @NonNull
  public static ItemChatCallPermissionLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout parameters, but makes inflate return
    // the item view itself rather than the parent, which is what bind needs; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_chat_call_permission_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCallPermissionLeftBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before searching, so a break leaves id holding the view that was not
    // found. The lookups run in alphabetical field order, which decides which id is reported when
    // several are missing: if allowCallButton is found but bubbleLayout is not, id is
    // R.id.bubbleLayout and the eight later views are never searched.
    missingId: {
      id = R.id.allowCallButton;
      // findChildViewById searches below the root rather than the root itself and returns null
      // when no view has that id.
      PrimaryButtonXS allowCallButton = ViewBindings.findChildViewById(rootView, id);
      if (allowCallButton == null) {
        break missingId;
      }

      id = R.id.bubbleLayout;
      FrameLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.callOrAnswerButton;
      PrimaryButtonXS callOrAnswerButton = ViewBindings.findChildViewById(rootView, id);
      if (callOrAnswerButton == null) {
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

      id = R.id.forbidCallButton;
      PrimaryButtonXS forbidCallButton = ViewBindings.findChildViewById(rootView, id);
      if (forbidCallButton == null) {
        break missingId;
      }

      id = R.id.messageLayout;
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

      // Reached only when all ten lookups returned a view.
      return new ItemChatCallPermissionLeftBinding((LinearLayout) rootView, allowCallButton,
          bubbleLayout, callOrAnswerButton, callStatusTextView, dateTextView, errorView,
          forbidCallButton, messageLayout, newMessagesView, timeTextView);
    }
    // Control gets here only through a break; getResourceName turns the numeric id into its
    // package:type/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
