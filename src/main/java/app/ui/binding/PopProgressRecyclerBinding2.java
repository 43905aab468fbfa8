/*
 * Binds a CoordinatorLayout root holding a PopProgressWidget under popProgress and a RecyclerView
 * under recyclerView; bind returns the object when both are found and throws otherwise.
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

public final class PopProgressRecyclerBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgress;

  @NonNull
  public final RecyclerView recyclerView;

  private PopProgressRecyclerBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.popProgress = popProgress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopProgressRecyclerBinding2 bind(@NonNull View rootView) {
    int id;
    // popProgress is tried first, so when both children are absent the message names popProgress.
    // When only the RecyclerView is missing, id has already moved on to recyclerView before the
    // break.
    missingId: {
      id = ResourceIds2.popProgress;
      PopProgressWidget popProgress = ViewBindings.findChildViewById(rootView, id);
      if (popProgress == null) {
        break missingId;
      }

      id = ResourceIds2.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The CoordinatorLayout cast throws ClassCastException for any other root type.
      return new PopProgressRecyclerBinding2((CoordinatorLayout) rootView, popProgress, recyclerView
          );
    }
    // The message carries the resource name of whichever id was last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
