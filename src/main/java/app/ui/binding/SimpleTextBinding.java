/*
 * Gives typed access to a message text view inside a FrameLayout root. bind casts the root before
 * any lookup, then finds simple_text_message and throws a NullPointerException naming it when
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

public final class SimpleTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView messageText;

  private SimpleTextBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.container = container;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    // container is the root view itself under a second name, and this cast runs first, so a root
    // that is not a FrameLayout fails with ClassCastException before the lookup.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    missingId: {
      id = ResourceIds2.simple_text_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new SimpleTextBinding((FrameLayout) rootView, container, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
