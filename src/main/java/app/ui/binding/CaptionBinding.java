/*
 * Wraps a layout whose root is a LinearLayout holding one caption TextView; bind looks the caption
 * up by id and either returns the binding or throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

public final class CaptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  private CaptionBinding(@NonNull final LinearLayout rootView, @NonNull final TextView caption) {
    this.rootView = rootView;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The id is assigned before the lookup so the failure path below can turn it into a resource
      // name for the message.
      id = ResourceIds2.caption;
      final TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new CaptionBinding((LinearLayout) rootView, caption);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
