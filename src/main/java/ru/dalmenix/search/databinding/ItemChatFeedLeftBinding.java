/*
 * Wraps the view tree inflated from the item_chat_feed_left layout and exposes its root plus
 * eleven child views as typed fields. The inflate overloads create a new tree and then call bind,
 * which can also wrap a root that already exists. bind looks up each required child in a fixed
 * order, throws at the first that is absent, and otherwise builds the holder through the private
 * constructor. Unlike the call item holders, messageLayout here is a LinearLayout, and the feed
 * views sit beside the common bubble, date, time and error views.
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
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class ItemChatFeedLeftBinding implements ViewBinding {
  /**
   * bind casts the supplied root to LinearLayout, so a layout whose top element is another type
   * fails with a ClassCastException.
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

  /**
   * Typed as LinearLayout here; code that shares handling with holders whose messageLayout is a
   * ConstraintLayout can only treat it as a common view type.
   */
  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView newMessagesView;

  @NonNull
  public final Button openFeedButton;

  @NonNull
  public final TextView timeTextView;

  /**
   * Only bind calls this, after checking every view against null, so each field of an instance is
   * set to a real view.
   */
  private ItemChatFeedLeftBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bubbleLayout,
      @NonNull TaborRelativeDateTimeView dateTextView, @NonNull ImageView errorView,
      @NonNull LinearLayout feedErrorLayout, @NonNull LinearLayout feedLayout,
      @NonNull LinearLayout feedPlaceholderLayout, @NonNull FeedMessageWidget feedView,
      @NonNull LinearLayout messageLayout, @NonNull TextView newMessagesView,
      @NonNull Button openFeedButton, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.dateTextView = dateTextView;
    this.errorView = errorView;
    this.feedErrorLayout = feedErrorLayout;
    this.feedLayout = feedLayout;
    this.feedPlaceholderLayout = feedPlaceholderLayout;
    this.feedView = feedView;
    this.messageLayout = messageLayout;
    this.newMessagesView = newMessagesView;
    this.openFeedButton = openFeedButton;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFeedLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly and a
   * null parent throws a NullPointerException.
   */
  @NonNull
  public static ItemChatFeedLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the item view itself, and parent only contributes layout
    // parameters; bind needs that item view, and attaching is handled by the branch below.
    View root = inflater.inflate(R.layout.item_chat_feed_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFeedLeftBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup, so after a break it holds the first view missing in this
    // alphabetical order. For example, if bubbleLayout, dateTextView and errorView are found but
    // feedErrorLayout is not, the message names feedErrorLayout and the seven views after it are
    // never searched. The order only matters when several views are missing at once.
    missingId: {
      id = R.id.bubbleLayout;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // descendant has this id.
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
      // The lookup is generic, so the declared type FeedMessageWidget sets the cast; a view with
      // this id but another class throws a ClassCastException rather than taking the null branch.
      FeedMessageWidget feedView = ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.newMessagesView;
      TextView newMessagesView = ViewBindings.findChildViewById(rootView, id);
      if (newMessagesView == null) {
        break missingId;
      }

      id = R.id.openFeedButton;
      Button openFeedButton = ViewBindings.findChildViewById(rootView, id);
      if (openFeedButton == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ItemChatFeedLeftBinding((LinearLayout) rootView, bubbleLayout, dateTextView,
          errorView, feedErrorLayout, feedLayout, feedPlaceholderLayout, feedView, messageLayout,
          newMessagesView, openFeedButton, timeTextView);
    }
    // Only a break reaches this line; getResourceName converts the numeric id into its
    // package:type/name form so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
