/*
 * Holds the progress widget and list of a screen rooted in a CoordinatorLayout. bind requires
 * children with the ids progress_widget and recycler_screen_list, checked in that order; the first
 * absent one is named in a thrown NullPointerException.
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

public final class RecyclerScreenBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerScreenBinding2(@NonNull CoordinatorLayout rootView,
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
  public static RecyclerScreenBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // progress_widget is checked first, so when both children are absent the error names it
      // rather than the list.
      id = ResourceIds2.progress_widget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.recycler_screen_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerScreenBinding2((CoordinatorLayout) rootView, progressWidget, recyclerView);
    }
    // getResourceName resolves the saved id to its full resource name, making the message readable
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
