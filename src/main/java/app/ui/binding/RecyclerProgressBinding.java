/*
 * Binds an existing FrameLayout root to three children: a recycler_frame container, a progress
 * widget and a RecyclerView. There is no inflate method here, so the view must come from
 * elsewhere. bind resolves the ids in order and throws a NullPointerException naming the first
 * missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class RecyclerProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final PopProgressWidget progress;

  @NonNull
  public final RecyclerView list;

  private RecyclerProgressBinding(@NonNull FrameLayout root, @NonNull FrameLayout frame,
      @NonNull PopProgressWidget progress, @NonNull RecyclerView list) {
    this.root = root;
    this.frame = frame;
    this.progress = progress;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerProgressBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = ResourceIds2.recycler_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The progress id is also used by SwitcherPanelBinding. The search covers only this root's
      // children, so a view with that id in another tree is not matched.
      id = ResourceIds2.progress;
      PopProgressWidget progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds2.recycler;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a FrameLayout, and this cast runs only once all three children are found.
      return new RecyclerProgressBinding((FrameLayout) rootView, frame, progress, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
