/*
 * Binds a CoordinatorLayout root that holds a progress widget and a RecyclerView. bind looks both
 * up as children, the progress widget first. It either returns a binding with all fields set or
 * throws a NullPointerException naming the missing view's resource.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.widgets.PopProgressWidget;
import resources.ResourceIds2;

public final class PopProgressRecyclerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final RecyclerView recyclerView;

  private PopProgressRecyclerBinding(@NonNull CoordinatorLayout root,
      @NonNull PopProgressWidget progressWidget, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.progressWidget = progressWidget;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopProgressRecyclerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = ResourceIds2.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after both lookups succeed, so a missing child
      // is reported before a wrong root type would be.
      return new PopProgressRecyclerBinding((CoordinatorLayout) rootView, progressWidget,
          recyclerView);
    }
    // The message carries the full resource name, for example the recyclerView entry when only the
    // progress widget was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
