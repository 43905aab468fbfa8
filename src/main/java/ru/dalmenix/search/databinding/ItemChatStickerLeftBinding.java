/*
 * Turns the item_chat_sticker_left layout into typed references. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds six required child views by id and returns an
 * instance whose final fields hold them. The replayLayout child is wrapped in a
 * ReplayChatLayoutBinding instead of being kept as a bare View.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class ItemChatStickerLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TaborRelativeDateTimeView dateTextView;

  @NonNull
  public final TextView newMessagesView;

  @NonNull
  public final LinearLayout reactionsLayout;

  /**
   * Built from the replayLayout child view by ReplayChatLayoutBinding.bind, so its own children
   * are reached through this nested binding.
   */
  @NonNull
  public final ReplayChatLayoutBinding replayLayout;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final TextView timeTextView;

  private ItemChatStickerLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull TaborRelativeDateTimeView dateTextView, @NonNull TextView newMessagesView,
      @NonNull LinearLayout reactionsLayout, @NonNull ReplayChatLayoutBinding replayLayout,
      @NonNull ImageView stickerImage, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.newMessagesView = newMessagesView;
    this.reactionsLayout = reactionsLayout;
    this.replayLayout = replayLayout;
    this.stickerImage = stickerImage;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatStickerLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root element's layout params against a
    // container; use the three-argument overload when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatStickerLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can create matching layout
    // params while attachment is left to the flag below; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_chat_sticker_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatStickerLeftBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of the labeled block with id still naming the absent view, and
    // only a full set reaches the return. Because lookups run in this order, only the first
    // missing view is reported.
    missingId: {
      id = R.id.dateTextView;
      TaborRelativeDateTimeView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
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
      View replayLayout = ViewBindings.findChildViewById(rootView, id);
      if (replayLayout == null) {
        break missingId;
      }
      // Wrapping happens after the null check, so the nested bind always receives an existing
      // view.
      ReplayChatLayoutBinding binding_replayLayout = ReplayChatLayoutBinding.bind(replayLayout);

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

      // The layout's root must be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemChatStickerLeftBinding((ConstraintLayout) rootView, dateTextView,
          newMessagesView, reactionsLayout, binding_replayLayout, stickerImage, timeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
