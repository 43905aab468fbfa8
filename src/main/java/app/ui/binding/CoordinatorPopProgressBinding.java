/*
 * Binds a layout rooted in a CoordinatorLayout to typed fields for a PopProgressWidget and a
 * RecyclerView found beneath it. bind looks up each child by id in order and stops at the first
 * one it cannot find, then throws a NullPointerException naming that id. When both are found it
 * returns an instance whose fields never change afterwards.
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

public final class CoordinatorPopProgressBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same object as rootView, because bind passes the root for both arguments; a separate
   * layout is never created for it.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  private CoordinatorPopProgressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget progressWidget, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout contentLayout) {
    this.rootView = rootView;
    this.progressWidget = progressWidget;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorPopProgressBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to the id being tried, so after any break it still names the
    // view that was missing.
    missingId: {
      id = ResourceIds2.progressWidget;
      // findChildViewById is generic, so its result is cast to the local's type; a view with this
      // id but of another class fails here with ClassCastException.
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.coordinatorRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a CoordinatorLayout.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      return new CoordinatorPopProgressBinding((CoordinatorLayout) rootView, progressWidget,
          recyclerView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
