/*
 * Connects one chat message row layout to typed references for its child views: the date-time
 * view, the bubble, the avatar, the header, the text, the status icon, the loading widget and the
 * voice widget, among others. The inflate methods inflate the layout and always hand the result to
 * bind. Bind looks up each child by resource ID, in a fixed order. It builds an instance only when
 * every lookup succeeds. Otherwise it throws a NullPointerException that names the first missing
 * ID.
 */
package app.ui.binding;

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

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.VoiceMessageWidget;

public final class ChatMessageBinding2 implements ViewBinding {
  /**
   * The outer row container; it is private and reached through getRoot, while the child views are
   * public final fields.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TaborRelativeDateTimeView dateTime;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final ImageView avatar;

  /**
   * Holds a nested binding instead of a raw view: bind finds the header view by ID and wraps it
   * with TextImageItemBinding.bind.
   */
  @NonNull
  public final TextImageItemBinding header;

  @NonNull
  public final LoadingAniWidget loading;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView status;

  @NonNull
  public final VoiceMessageWidget voice;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores the references.
   */
  private ChatMessageBinding2(@NonNull LinearLayout root, @NonNull FrameLayout frame,
      @NonNull TaborRelativeDateTimeView dateTime, @NonNull ImageView image,
      @NonNull LinearLayout layout, @NonNull ImageView icon, @NonNull LinearLayout bubble,
      @NonNull ImageView avatar, @NonNull TextImageItemBinding header,
      @NonNull LoadingAniWidget loading, @NonNull TextView text, @NonNull ImageView status,
      @NonNull VoiceMessageWidget voice) {
    this.root = root;
    this.frame = frame;
    this.dateTime = dateTime;
    this.image = image;
    this.layout = layout;
    this.icon = icon;
    this.bubble = bubble;
    this.avatar = avatar;
    this.header = header;
    this.loading = loading;
    this.text = text;
    this.status = status;
    this.voice = voice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatMessageBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still supplies layout params for the
    // root, and the explicit addView does the attaching, so bind always receives the layout's own
    // root rather than the parent. With attachToParent true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(LayoutRes2.chatMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageBinding2 bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it names the first view that
    // was not found.
    int id;
    missingId: {
      id = ResourceIds2.chatMessageFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds2.chatMessageDateTime;
      TaborRelativeDateTimeView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = ResourceIds2.chatMessageImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.chatMessageContent;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds2.chatMessageIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds2.chatMessageBubble;
      LinearLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = ResourceIds2.chatMessageAvatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds2.chatMessageHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the header view was found, so the nested bind never receives null.
      TextImageItemBinding headerBinding = TextImageItemBinding.bind(header);

      id = ResourceIds2.chatMessageLoading;
      LoadingAniWidget loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ResourceIds2.chatMessageText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds2.chatMessageStatus;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ResourceIds2.chatMessageVoice;
      VoiceMessageWidget voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast requires the layout's root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new ChatMessageBinding2((LinearLayout) rootView, frame, dateTime, image, layout, icon, bubble, avatar, headerBinding, loading, text, status, voice);
    }
    // Example: if the frame is found but the date-time view is missing, id still holds
    // chatMessageDateTime, and the message ends with that ID's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
