/*
 * Turns the item_chat_sticker_right layout into typed references. The inflate overloads build the
 * view tree from that resource and hand its root to bind. bind checks ten child ids in a fixed
 * order and returns an instance holding every view in a final public field. Here replayLayout
 * stays a plain FrameLayout with no nested binding. getRoot exposes the ConstraintLayout root.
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
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class ItemChatStickerRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TaborRelativeDateTimeView dateTextView;

  @NonNull
  public final ImageView errorView;

  @NonNull
  public final ImageView notSentView;

  @NonNull
  public final LinearLayout reactionsLayout;

  @NonNull
  public final ImageView readView;

  /**
   * Held as a plain FrameLayout, unlike the left-side sticker binding, so none of its children are
   * bound by this class.
   */
  @NonNull
  public final FrameLayout replayLayout;

  @NonNull
  public final LoadingAniWidget sendingView;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ImageView unreadView;

  /**
   * Private, so every instance comes from bind, and only after all ten lookups have returned
   * non-null views.
   */
  private ItemChatStickerRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TaborRelativeDateTimeView dateTextView, @NonNull ImageView errorView,
      @NonNull ImageView notSentView, @NonNull LinearLayout reactionsLayout,
      @NonNull ImageView readView, @NonNull FrameLayout replayLayout,
      @NonNull LoadingAniWidget sendingView, @NonNull ImageView stickerImage,
      @NonNull TextView timeTextView, @NonNull ImageView unreadView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.errorView = errorView;
    this.notSentView = notSentView;
    this.reactionsLayout = reactionsLayout;
    this.readView = readView;
    this.replayLayout = replayLayout;
    this.sendingView = sendingView;
    this.stickerImage = stickerImage;
    this.timeTextView = timeTextView;
    this.unreadView = unreadView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatStickerRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attachment, so the
    // root's layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatStickerRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by hand afterwards, so the inflater
    // still returns the inflated root rather than the parent. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_sticker_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatStickerRightBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // The labeled block gives every failed check one exit, where id still holds the last id tried.
    // For example, if errorView and readView are both absent, the loop stops at errorView and
    // readView is never checked.
    missingId: {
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
      FrameLayout replayLayout = ViewBindings.findChildViewById(rootView, id);
      if (replayLayout == null) {
        break missingId;
      }

      id = R.id.sendingView;
      LoadingAniWidget sendingView = ViewBindings.findChildViewById(rootView, id);
      if (sendingView == null) {
        break missingId;
      }

      id = R.id.stickerImage;
      ImageView stickerImage = ViewBindings.findChildViewById(rootView, id);
      if (stickerImage == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new ItemChatStickerRightBinding((ConstraintLayout) rootView, dateTextView, errorView,
          notSentView, reactionsLayout, readView, replayLayout, sendingView, stickerImage,
          timeTextView, unreadView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
