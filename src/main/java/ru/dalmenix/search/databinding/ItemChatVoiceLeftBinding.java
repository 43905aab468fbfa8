/*
 * Turns the item_chat_voice_left layout into typed references rooted at a LinearLayout. The
 * inflate overloads build the tree from that resource, and bind then resolves nine child views by
 * id. One of them, replayLayout, is wrapped in a ReplayChatLayoutBinding so its children are
 * reached through that object. Once built, the instance exposes the views through final public
 * fields and getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.VoiceMessageWidget;

public final class ItemChatVoiceLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bubbleLayout;

  @NonNull
  public final TaborRelativeDateTimeView dateTextView;

  @NonNull
  public final ImageView errorView;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView newMessagesView;

  @NonNull
  public final LinearLayout reactionsLayout;

  /**
   * Comes from ReplayChatLayoutBinding.bind applied to the replayLayout child, not from a direct
   * typed lookup.
   */
  @NonNull
  public final ReplayChatLayoutBinding replayLayout;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final VoiceMessageWidget voiceView;

  /**
   * Reachable only from bind, which passes the views in field order, once each has been found.
   */
  private ItemChatVoiceLeftBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bubbleLayout, @NonNull TaborRelativeDateTimeView dateTextView,
      @NonNull ImageView errorView, @NonNull LinearLayout messageLayout,
      @NonNull TextView newMessagesView, @NonNull LinearLayout reactionsLayout,
      @NonNull ReplayChatLayoutBinding replayLayout, @NonNull TextView timeTextView,
      @NonNull VoiceMessageWidget voiceView) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.dateTextView = dateTextView;
    this.errorView = errorView;
    this.messageLayout = messageLayout;
    this.newMessagesView = newMessagesView;
    this.reactionsLayout = reactionsLayout;
    this.replayLayout = replayLayout;
    this.timeTextView = timeTextView;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatVoiceLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; layout params on the XML root are then not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVoiceLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params suited to
    // it. The flag then decides whether addView is called, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_voice_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVoiceLeftBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // On the first null lookup the code leaves the block with id holding that view's id, and the
    // throw below runs. With several views missing, only the earliest in this sequence appears in
    // the message.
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
      // This call comes only after the null check, so ReplayChatLayoutBinding.bind is never handed
      // a null view. Any exception it raises surfaces before timeTextView and voiceView are looked
      // up.
      ReplayChatLayoutBinding binding_replayLayout = ReplayChatLayoutBinding.bind(replayLayout);

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.voiceView;
      VoiceMessageWidget voiceView = ViewBindings.findChildViewById(rootView, id);
      if (voiceView == null) {
        break missingId;
      }

      // The root must really be a LinearLayout for this cast to succeed; otherwise a
      // ClassCastException replaces the missing-view error.
      return new ItemChatVoiceLeftBinding((LinearLayout) rootView, bubbleLayout, dateTextView,
          errorView, messageLayout, newMessagesView, reactionsLayout, binding_replayLayout,
          timeTextView, voiceView);
    }
    // getResourceName maps the id back to its resource name, so the message identifies the absent
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
