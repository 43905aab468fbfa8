/*
 * Binds the item_chat_message_right2 layout's views to typed final fields. Both inflate overloads
 * inflate the layout and pass the root to bind. bind resolves seventeen child ids in a fixed order
 * and builds an instance only when all are present. The included replayLayout is stored as a
 * ReplayChatLayoutBinding rather than a raw view. When a view is absent, bind throws a
 * NullPointerException whose message names that view's id.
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
import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.MessageImageListView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

/**
 * No public field is null on a built instance, because construction happens only after each lookup
 * returned a view. The fields are final, so the references never change after bind.
 */
public final class ItemChatMessageRight2Binding implements ViewBinding {
  /**
   * Reached through getRoot. bind casts the root to LinearLayout, so the layout's top element has
   * to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bubbleLayout;

  @NonNull
  public final FrameLayout dataLayout;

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
  public final FrameLayout messageLineLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView notSentView;

  @NonNull
  public final LinearLayout reactionsLayout;

  @NonNull
  public final ImageView readView;

  /**
   * Holds the binding built from the view under the replayLayout id, so that section is reached
   * through the nested binding instead of a raw view.
   */
  @NonNull
  public final ReplayChatLayoutBinding replayLayout;

  @NonNull
  public final LoadingAniWidget sendingView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ImageView unreadView;

  /**
   * Private, so instances exist only through bind and its checks.
   */
  private ItemChatMessageRight2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bubbleLayout, @NonNull FrameLayout dataLayout,
      @NonNull TaborRelativeDateTimeView dateTextView, @NonNull ImageView editedView,
      @NonNull ImageView errorView, @NonNull ConstraintLayout messageBgLayout,
      @NonNull MessageImageListView messageImageListView, @NonNull LinearLayout messageLayout,
      @NonNull FrameLayout messageLineLayout, @NonNull TextView messageText,
      @NonNull ImageView notSentView, @NonNull LinearLayout reactionsLayout,
      @NonNull ImageView readView, @NonNull ReplayChatLayoutBinding replayLayout,
      @NonNull LoadingAniWidget sendingView, @NonNull TextView timeTextView,
      @NonNull ImageView unreadView) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.dataLayout = dataLayout;
    this.dateTextView = dateTextView;
    this.editedView = editedView;
    this.errorView = errorView;
    this.messageBgLayout = messageBgLayout;
    this.messageImageListView = messageImageListView;
    this.messageLayout = messageLayout;
    this.messageLineLayout = messageLineLayout;
    this.messageText = messageText;
    this.notSentView = notSentView;
    this.reactionsLayout = reactionsLayout;
    this.readView = readView;
    this.replayLayout = replayLayout;
    this.sendingView = sendingView;
    this.timeTextView = timeTextView;
    this.unreadView = unreadView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageRight2Binding inflate(@NonNull LayoutInflater inflater) {
    // The inflater gets no parent here, so no layout params are generated and the root's layout_
    // attributes have no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageRight2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the item root. With true it would return
    // the parent, and bind would look up ids under the wrong view. The parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_chat_message_right2, parent, false);
    // addView is called on the parent, so a true attachToParent with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageRight2Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is assigned before each search, so after a break it holds the first missing id. With
    // dataLayout and unreadView both absent, dataLayout is reported and unreadView is never
    // searched. Reordering the steps changes which id a message names.
    missingId: {
      id = R.id.bubbleLayout;
      FrameLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      FrameLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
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

      id = R.id.messageLineLayout;
      FrameLayout messageLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLineLayout == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.notSentView;
      ImageView notSentView = ViewBindings.findChildViewById(rootView, id);
      if (notSentView == null) {
        break missingId;
      }

      id = R.id.reactionsLayout;
      LinearLayout reactionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reactionsLayout == null) {
        break missingId;
      }

      id = R.id.readView;
      ImageView readView = ViewBindings.findChildViewById(rootView, id);
      if (readView == null) {
        break missingId;
      }

      id = R.id.replayLayout;
      // Kept as a plain View because it is handed to its own binding class on the next step.
      View replayLayout = ViewBindings.findChildViewById(rootView, id);
      if (replayLayout == null) {
        break missingId;
      }
      // This nested bind is not guarded, so any exception it throws escapes directly rather than
      // through the missingId block. Because it runs before sendingView, timeTextView and
      // unreadView are searched, a failure here hides any of those that are missing.
      ReplayChatLayoutBinding binding_replayLayout = ReplayChatLayoutBinding.bind(replayLayout);

      id = R.id.sendingView;
      LoadingAniWidget sendingView = ViewBindings.findChildViewById(rootView, id);
      if (sendingView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.unreadView;
      ImageView unreadView = ViewBindings.findChildViewById(rootView, id);
      if (unreadView == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast throws ClassCastException when
      // the root is not a LinearLayout.
      return new ItemChatMessageRight2Binding((LinearLayout) rootView, bubbleLayout, dataLayout,
          dateTextView, editedView, errorView, messageBgLayout, messageImageListView, messageLayout,
          messageLineLayout, messageText, notSentView, reactionsLayout, readView, binding_replayLayout,
          sendingView, timeTextView, unreadView);
    }
    // getResourceName gives package:type/entry, so a missing readView yields Missing required view
    // with ID: package:id/readView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
