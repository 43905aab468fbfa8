/*
 * Binds the item_chat_message_left2 layout's views to typed final fields. Both inflate overloads
 * inflate the layout and hand the root to bind. bind resolves twelve child ids in a fixed order
 * and constructs the instance only when every one is found. One of these, replayLayout, is wrapped
 * in ReplayChatLayoutBinding rather than kept as a raw view. A missing view ends in a
 * NullPointerException that names its id.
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
import ru.dalmenix.search2.widgets.MessageImageListView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

/**
 * Each field is non-null by construction, since bind builds an instance only after all lookups
 * pass. The fields are final, so a binding never switches to other views.
 */
public final class ItemChatMessageLeft2Binding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root to LinearLayout, so the layout must have one at
   * its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bubbleLayout;

  @NonNull
  public final TaborRelativeDateTimeView dateTextView;

  @NonNull
  public final ImageView editedView;

  @NonNull
  public final ImageView errorView;

  @NonNull
  public final ConstraintLayout messageBgLayout;

  @NonNull
  public final MessageImageListView messageImageListView;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView newMessagesView;

  @NonNull
  public final LinearLayout reactionsLayout;

  /**
   * Holds the binding made from the included view under the replayLayout id, not the view itself.
   */
  @NonNull
  public final ReplayChatLayoutBinding replayLayout;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private, so every instance passes through bind's null checks.
   */
  private ItemChatMessageLeft2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bubbleLayout, @NonNull TaborRelativeDateTimeView dateTextView,
      @NonNull ImageView editedView, @NonNull ImageView errorView,
      @NonNull ConstraintLayout messageBgLayout,
      @NonNull MessageImageListView messageImageListView, @NonNull LinearLayout messageLayout,
      @NonNull TextView messageText, @NonNull TextView newMessagesView,
      @NonNull LinearLayout reactionsLayout, @NonNull ReplayChatLayoutBinding replayLayout,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.dateTextView = dateTextView;
    this.editedView = editedView;
    this.errorView = errorView;
    this.messageBgLayout = messageBgLayout;
    this.messageImageListView = messageImageListView;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.newMessagesView = newMessagesView;
    this.reactionsLayout = reactionsLayout;
    this.replayLayout = replayLayout;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageLeft2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout params, so the root's layout_ attributes
    // are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageLeft2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the item root and the parent only
    // supplies layout params. With true, the parent would be returned and handed to bind.
    View root = inflater.inflate(R.layout.item_chat_message_left2, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageLeft2Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is set before each search, so a break leaves it naming the absent view. If editedView and
    // messageText are both missing, only editedView is reported, because the block exits at the
    // first null.
    missingId: {
      id = R.id.bubbleLayout;
      FrameLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TaborRelativeDateTimeView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.editedView;
      ImageView editedView = ViewBindings.findChildViewById(rootView, id);
      if (editedView == null) {
        break missingId;
      }

      id = R.id.errorView;
      ImageView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.messageBgLayout;
      ConstraintLayout messageBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageBgLayout == null) {
        break missingId;
      }

      id = R.id.messageImageListView;
      MessageImageListView messageImageListView = ViewBindings.findChildViewById(rootView, id);
      if (messageImageListView == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.newMessagesView;
      TextView newMessagesView = ViewBindings.findChildViewById(rootView, id);
      if (newMessagesView == null) {
        break missingId;
      }

      id = R.id.reactionsLayout;
      LinearLayout reactionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reactionsLayout == null) {
        break missingId;
      }

      id = R.id.replayLayout;
      // Taken as a plain View because the included layout is passed to its own binding class next.
      View replayLayout = ViewBindings.findChildViewById(rootView, id);
      if (replayLayout == null) {
        break missingId;
      }
      // Any exception from this nested bind is not caught, so it escapes directly rather than
      // through the missingId block. It also runs before timeTextView is searched, so a failure
      // here keeps a missing timeTextView from being reported.
      ReplayChatLayoutBinding binding_replayLayout = ReplayChatLayoutBinding.bind(replayLayout);

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Runs only when all twelve lookups succeed. A root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new ItemChatMessageLeft2Binding((LinearLayout) rootView, bubbleLayout, dateTextView,
          editedView, errorView, messageBgLayout, messageImageListView, messageLayout, messageText,
          newMessagesView, reactionsLayout, binding_replayLayout, timeTextView);
    }
    // The name has the package:type/entry form, for example package:id/messageText, and is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
