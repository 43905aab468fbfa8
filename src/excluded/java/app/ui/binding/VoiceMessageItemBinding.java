/*
 * Binds the voice_message_item layout, a LinearLayout root with nine required descendants, to
 * typed final fields. inflate builds the tree from the layout resource and then calls bind. bind
 * looks up each id in a fixed order, wraps the status view in its own TextImageItemBinding, and
 * builds the object only when every view is present. Any absent id ends the lookups, and its
 * resource name is reported in a NullPointerException. The date_time, message_text,
 * message_container, message_status and message_label ids are the same ones ChatMessageBinding
 * resolves, but here they land in differently named fields.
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
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.VoiceMessageWidget;

public final class VoiceMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TaborRelativeDateTimeView dateTime;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout container;

  /**
   * Filled from message_text.
   */
  @NonNull
  public final TextView text;

  /**
   * Filled from message_container, the id that ChatMessageBinding stores as container.
   */
  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final TextImageItemBinding status;

  /**
   * Filled from message_label.
   */
  @NonNull
  public final TextView caption;

  @NonNull
  public final VoiceMessageWidget voice;

  private VoiceMessageItemBinding(@NonNull LinearLayout root, @NonNull FrameLayout frame,
      @NonNull TaborRelativeDateTimeView dateTime, @NonNull ImageView avatar,
      @NonNull LinearLayout container, @NonNull TextView text, @NonNull LinearLayout bubble,
      @NonNull TextImageItemBinding status, @NonNull TextView caption,
      @NonNull VoiceMessageWidget voice) {
    this.root = root;
    this.frame = frame;
    this.dateTime = dateTime;
    this.avatar = avatar;
    this.container = container;
    this.text = text;
    this.bubble = bubble;
    this.status = status;
    this.caption = caption;
    this.voice = voice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VoiceMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match the
    // parent. The explicit addView afterwards needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(LayoutRes2.voice_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceMessageItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run in this order. A layout missing several ids reports only the earliest one in
      // this sequence.
      id = ResourceIds2.voice_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds2.date_time;
      TaborRelativeDateTimeView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = ResourceIds2.message_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds2.voice_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds2.message_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds2.message_container;
      LinearLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = ResourceIds2.message_status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      // The plain View found for message_status becomes the root of a nested binding, and that
      // nested binding is stored as the status field.
      TextImageItemBinding binding_status = TextImageItemBinding.bind(status);

      id = ResourceIds2.message_label;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ResourceIds2.voice_message;
      // The found view must be a VoiceMessageWidget to be assigned here.
      VoiceMessageWidget voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only when all nine lookups have succeeded. A root of
      // another type throws ClassCastException at this point.
      return new VoiceMessageItemBinding((LinearLayout) rootView, frame, dateTime, avatar, container,
          text, bubble, binding_status, caption, voice);
    }
    // id is left at whichever lookup broke out of the block, so the name reported is always the
    // failing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
