/*
 * Wraps a layout rooted at a CoordinatorLayout containing a progress widget, a RecyclerView and a
 * SwipeRefreshLayout. bind finds each child by id in that order and throws a NullPointerException
 * with the resource name of the first one missing; otherwise all three fields are set.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.widgets.PopProgressWidget;

import resources.ResourceIds2;

public final class PopRefreshBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private PopRefreshBinding(@NonNull CoordinatorLayout rootView, @NonNull PopProgressWidget progress,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRefreshBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception after a break reports the specific child not
    // found.
    int id;
    missingId: {
      id = ResourceIds2.progress;
      // findChildViewById searches below the root and skips the root itself, so these ids must
      // belong to descendants.
      PopProgressWidget progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds2.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds2.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other root type throws ClassCastException
      // even when every child was found.
      return new PopRefreshBinding((CoordinatorLayout) rootView, progress, recyclerView, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
