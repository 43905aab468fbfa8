/*
 * Binds one communicate_sample_item row: a LinearLayout root with messages_layout, status_frame
 * and status_text children. inflate creates the row and then calls bind, and bind resolves the
 * three children by id before building the holder. The layout ids use snake_case while the fields
 * use camelCase, so messages_layout ends up in messagesLayout.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class CommunicateSampleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messagesLayout;

  @NonNull
  public final FrameLayout statusFrame;

  @NonNull
  public final TextView statusText;

  private CommunicateSampleItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messagesLayout, @NonNull FrameLayout statusFrame,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.messagesLayout = messagesLayout;
    this.statusFrame = statusFrame;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunicateSampleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunicateSampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is non-null, but the inflater itself never attaches
    // the view.
    View root = inflater.inflate(R.layout.communicate_sample_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunicateSampleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ids here are the snake_case layout names. Each is stored in id before its lookup so
      // the failure path can name it.
      id = R.id.messages_layout;
      LinearLayout messagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagesLayout == null) {
        break missingId;
      }

      id = R.id.status_frame;
      FrameLayout statusFrame = ViewBindings.findChildViewById(rootView, id);
      if (statusFrame == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Only reached once all three children were found; the root must be a LinearLayout or the
      // cast throws.
      return new CommunicateSampleItemBinding((LinearLayout) rootView, messagesLayout, statusFrame,
          statusText);
    }
    // For a row lacking status_text, id still equals R.id.status_text here, so the message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
