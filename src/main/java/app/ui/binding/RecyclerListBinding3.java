/*
 * Gives typed access to a progress widget and a list on a screen rooted in a CoordinatorLayout.
 * bind looks up progress_widget then recycler_list_items, throws a NullPointerException naming the
 * first absent id, and otherwise casts the root and builds the binding.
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

public final class RecyclerListBinding3 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerListBinding3(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget progressWidget, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressWidget = progressWidget;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding3 bind(@NonNull View rootView) {
    int id;
    // If both views are missing, the error names progress_widget, because the first failed lookup
    // ends the block.
    missingId: {
      id = ResourceIds2.progress_widget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.recycler_list_items;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a CoordinatorLayout passes the lookups and
      // then throws ClassCastException.
      return new RecyclerListBinding3((CoordinatorLayout) rootView, progressWidget, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
