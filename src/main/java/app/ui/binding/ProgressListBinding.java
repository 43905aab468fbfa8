/*
 * Binds a FrameLayout root that holds a Material LinearProgressIndicator and a RecyclerView. bind
 * looks up the indicator first and the list second, and throws on the first absent one with its
 * resource name. Otherwise it returns the binding with both fields set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import resources.ResourceIds2;

public final class ProgressListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the indicator found under the linearProgress id; the field name does not match the id.
   */
  @NonNull
  public final LinearProgressIndicator main;

  @NonNull
  public final RecyclerView recyclerList;

  private ProgressListBinding(@NonNull final FrameLayout rootView,
      @NonNull final LinearProgressIndicator main, @NonNull final RecyclerView recyclerList) {
    this.rootView = rootView;
    this.main = main;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.linearProgress;
      final LinearProgressIndicator main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The list comes from the progressList id, not the coordinatorList id that
      // CoordinatorListBinding uses for its RecyclerView.
      id = ResourceIds2.progressList;
      final RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a FrameLayout.
      return new ProgressListBinding((FrameLayout) rootView, main, recyclerList);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
