/*
 * Binds the item_chat_feed_right layout's views to typed final fields, so callers reach each child
 * without their own lookups. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up fourteen child views by id in a fixed order and builds an instance only when all
 * of them are found. If one is absent, bind throws a NullPointerException that names that view's
 * id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.FeedMessageWidget;
import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

/**
 * Every public field is non-null once built, because the constructor runs only after each lookup
 * has returned a view. The fields are final, so a binding keeps pointing at the same views for its
 * whole life.
 */
public final class ItemChatFeedRightBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bubbleLayout;

  @NonNull
  public final TaborRelativeDateTimeView dateTextView;

  @NonNull
  public final ImageView errorView;

  @NonNull
  public final LinearLayout feedErrorLayout;

  @NonNull
  public final LinearLayout feedLayout;

  @NonNull
  public final LinearLayout feedPlaceholderLayout;

  @NonNull
  public final FeedMessageWidget feedView;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final ImageView notSentView;

  @NonNull
  public final Button openFeedButton;

  @NonNull
  public final ImageView readView;

  @NonNull
  public final LoadingAniWidget sendingView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ImageView unreadView;

  /**
   * Private, so instances can come only from bind, which is where the null checks happen.
   */
  private ItemChatFeedRightBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bubbleLayout, @NonNull TaborRelativeDateTimeView dateTextView,
      @NonNull ImageView errorView, @NonNull LinearLayout feedErrorLayout,
      @NonNull LinearLayout feedLayout, @NonNull LinearLayout feedPlaceholderLayout,
      @NonNull FeedMessageWidget feedView, @NonNull LinearLayout messageLayout,
      @NonNull ImageView notSentView, @NonNull Button openFeedButton, @NonNull ImageView readView,
      @NonNull LoadingAniWidget sendingView, @NonNull TextView timeTextView,
      @NonNull ImageView unreadView) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.dateTextView = dateTextView;
    this.errorView = errorView;
    this.feedErrorLayout = feedErrorLayout;
    this.feedLayout = feedLayout;
    this.feedPlaceholderLayout = feedPlaceholderLayout;
    this.feedView = feedView;
    this.messageLayout = messageLayout;
    this.notSentView = notSentView;
    this.openFeedButton = openFeedButton;
    this.readView = readView;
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
  public static ItemChatFeedRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied. Use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFeedRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, and attachToRoot is always false. With
    // true, inflate would return the parent rather than the item root, and bind would then search
    // the wrong view.
    View root = inflater.inflate(R.layout.item_chat_feed_right, parent, false);
    // Attaching by hand keeps the parent's params. When attachToParent is true the parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFeedRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each step stores its id before searching, so when a break leaves the block, id still holds
    // the missing view's id. If feedLayout and readView are both absent, the block exits at
    // feedLayout and only that id is reported, because the later lookups never run.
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

      id = R.id.errorView;
      ImageView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.feedErrorLayout;
      LinearLayout feedErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedErrorLayout == null) {
        break missingId;
      }

      id = R.id.feedLayout;
      LinearLayout feedLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedLayout == null) {
        break missingId;
      }

      id = R.id.feedPlaceholderLayout;
      LinearLayout feedPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedPlaceholderLayout == null) {
        break missingId;
      }

      id = R.id.feedView;
      FeedMessageWidget feedView = ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.notSentView;
      ImageView notSentView = ViewBindings.findChildViewById(rootView, id);
      if (notSentView == null) {
        break missingId;
      }

      id = R.id.openFeedButton;
      Button openFeedButton = ViewBindings.findChildViewById(rootView, id);
      if (openFeedButton == null) {
        break missingId;
      }

      id = R.id.readView;
      ImageView readView = ViewBindings.findChildViewById(rootView, id);
      if (readView == null) {
        break missingId;
      }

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

      // Reached only after all fourteen lookups succeed. If the root is not a LinearLayout, the
      // cast throws ClassCastException.
      return new ItemChatFeedRightBinding((LinearLayout) rootView, bubbleLayout, dateTextView,
          errorView, feedErrorLayout, feedLayout, feedPlaceholderLayout, feedView, messageLayout,
          notSentView, openFeedButton, readView, sendingView, timeTextView, unreadView);
    }
    // getResourceName returns the package:type/entry form, so the message reads, for example,
    // Missing required view with ID: package:id/feedLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
