/*
 * Binds a CoordinatorLayout root with a progress widget, a RecyclerView found under
 * progressRecycler, and a toolbar include wrapped in SingleLinearBinding. The three lookups run in
 * that order, and a missing one stops bind with a NullPointerException naming its id.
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

public final class ProgressRecyclerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the nested binding for the toolbar include, through which its child views are reached.
   */
  @NonNull
  public final SingleLinearBinding toolbar;

  private ProgressRecyclerBinding(@NonNull CoordinatorLayout root,
      @NonNull PopProgressWidget progressWidget, @NonNull RecyclerView recyclerView,
      @NonNull SingleLinearBinding toolbar) {
    this.root = root;
    this.progressWidget = progressWidget;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressRecyclerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // id is set before each lookup, so after a break it identifies the view that was absent.
    missingId: {
      id = ResourceIds2.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      // This lookup uses progressRecycler, a different id from the progressListRecycler id that
      // ProgressListBinding2 uses for its RecyclerView.
      id = ResourceIds2.progressRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds2.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The include root is bound by SingleLinearBinding before the constructor runs. An exception
      // there ends this bind too.
      SingleLinearBinding binding_toolbar = SingleLinearBinding.bind(toolbar);

      // Reached only when all three lookups succeed. The root must be a CoordinatorLayout for the
      // cast.
      return new ProgressRecyclerBinding((CoordinatorLayout) rootView, progressWidget,
          recyclerView, binding_toolbar);
    }
    // Turns the failing id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
