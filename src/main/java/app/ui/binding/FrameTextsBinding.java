/*
 * Binds a FrameLayout root holding a title and a subtitle TextView. bind looks up title, then
 * subtitle, and throws a NullPointerException naming the first id that is absent. Otherwise it
 * casts the root to FrameLayout and returns the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

public final class FrameTextsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private FrameTextsBinding(@NonNull final FrameLayout rootView, @NonNull final TextView title,
      @NonNull final TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextsBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reassigning id before this lookup means a missing subtitle is reported by its own name
      // even though title was found.
      id = ResourceIds2.subtitle;
      final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException.
      return new FrameTextsBinding((FrameLayout) rootView, title, subtitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
