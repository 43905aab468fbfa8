/*
 * Wraps the chat_message layout so callers reach its six required child views through typed final
 * fields instead of repeated id lookups. Both inflate overloads build the view tree and then call
 * bind. bind resolves each child id in a fixed order and constructs the binding only when every
 * lookup succeeds; otherwise it throws a NullPointerException that names the resource. The
 * message_status child is found as a plain View and wrapped through TextImageItemBinding.bind. The
 * root must be a ConstraintLayout, because bind casts it.
 */
package app.ui.binding;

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

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class ChatMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TaborRelativeDateTimeView dateTime;

  /**
   * Filled from the message_text id, not from an id called caption.
   */
  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextImageItemBinding status;

  @NonNull
  public final ImageView icon;

  /**
   * Filled from the message_label id.
   */
  @NonNull
  public final TextView label;

  private ChatMessageBinding(@NonNull ConstraintLayout root,
      @NonNull TaborRelativeDateTimeView dateTime, @NonNull TextView caption,
      @NonNull LinearLayout container, @NonNull TextImageItemBinding status,
      @NonNull ImageView icon, @NonNull TextView label) {
    this.root = root;
    this.dateTime = dateTime;
    this.caption = caption;
    this.container = container;
    this.status = status;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater derive layout params from the
    // parent without adding the view. When attachToParent is true, parent must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(LayoutRes2.chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = ResourceIds2.date_time;
      TaborRelativeDateTimeView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = ResourceIds2.message_text;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ResourceIds2.message_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds2.message_status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      // The nested binding is built only after the status view is known to exist, so a missing
      // status is reported here rather than inside TextImageItemBinding.
      TextImageItemBinding binding_status = TextImageItemBinding.bind(status);

      id = ResourceIds2.message_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds2.message_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all six lookups have succeeded, and it throws
      // ClassCastException for any other root type.
      return new ChatMessageBinding((ConstraintLayout) rootView, dateTime, caption, container,
          binding_status, icon, label);
    }
    // id still holds the value of the failed lookup. For example, if date_time is found but
    // message_text is not, the message names message_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
