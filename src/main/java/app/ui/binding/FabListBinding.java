/*
 * Wraps a list screen rooted at a CoordinatorLayout with an action button, a filter button, a
 * progress widget, a list container and an empty-state layout. bind fetches the five children by
 * id one after another; the first missing one ends the search and produces a NullPointerException
 * with its resource name, so every field of a returned binding is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.ene.toro.widget.Container;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;

import resources.ResourceIds2;

public final class FabListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButtonL btnAction;

  @NonNull
  public final FloatingActionButton btnFilter;

  @NonNull
  public final PopProgressWidget progress;

  @NonNull
  public final Container recyclerView;

  @NonNull
  public final LinearLayout tvEmpty;

  private FabListBinding(@NonNull CoordinatorLayout rootView, @NonNull PrimaryButtonL btnAction,
      @NonNull FloatingActionButton btnFilter, @NonNull PopProgressWidget progress,
      @NonNull Container recyclerView, @NonNull LinearLayout tvEmpty) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnFilter = btnFilter;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabListBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the exception text reports which child was missing
    // rather than a generic failure.
    int id;
    missingId: {
      id = ResourceIds2.btnAction;
      PrimaryButtonL btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = ResourceIds2.btnFilter;
      FloatingActionButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = ResourceIds2.progress;
      PopProgressWidget progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The recyclerView field is filled from the view carrying the container id, not an id
      // matching the field name.
      id = ResourceIds2.container;
      Container recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds2.tvEmpty;
      LinearLayout tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // All five children were found; the root must be a CoordinatorLayout or this cast throws
      // ClassCastException.
      return new FabListBinding((CoordinatorLayout) rootView, btnAction, btnFilter, progress,
          recyclerView, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
