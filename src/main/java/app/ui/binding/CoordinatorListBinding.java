/*
 * Binds a CoordinatorLayout root that holds a progress widget and a RecyclerView. bind looks up
 * the progress widget first and the list second. It stops at the first view that is absent and
 * throws with that id's resource name; otherwise it casts the root and returns an instance with
 * both fields set.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class CoordinatorListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final RecyclerView recyclerList;

  private CoordinatorListBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final PopProgressWidget progressWidget, @NonNull final RecyclerView recyclerList) {
    this.rootView = rootView;
    this.progressWidget = progressWidget;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorListBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.progressWidget;
      final PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      // The list field is filled from the coordinatorList id, so the field name and the layout id
      // differ; renaming either side must keep this mapping.
      id = ResourceIds2.coordinatorList;
      final RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a CoordinatorLayout.
      return new CoordinatorListBinding((CoordinatorLayout) rootView, progressWidget, recyclerList);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
