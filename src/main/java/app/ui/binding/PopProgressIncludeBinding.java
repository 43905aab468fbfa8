/*
 * Binds a CoordinatorLayout root holding a PopProgressWidget, a RecyclerView and a nested view
 * under imageCard that is itself wrapped in a PlaceholderBinding. bind finds each child by id,
 * binds the nested one, and returns the object or throws on the first missing id.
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

public final class PopProgressIncludeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a binding rather than a View: the view found under imageCard is passed to
   * PlaceholderBinding.bind, and its result is stored here.
   */
  @NonNull
  public final PlaceholderBinding imageCard;

  private PopProgressIncludeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgress, @NonNull RecyclerView recyclerView,
      @NonNull PlaceholderBinding imageCard) {
    this.rootView = rootView;
    this.popProgress = popProgress;
    this.recyclerView = recyclerView;
    this.imageCard = imageCard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopProgressIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.popProgress;
      PopProgressWidget popProgress = ViewBindings.findChildViewById(rootView, id);
      if (popProgress == null) {
        break missingId;
      }

      // Uses recyclerViewIncluded, not the recyclerView id that PopProgressRecyclerBinding2 looks
      // up.
      id = ResourceIds2.recyclerViewIncluded;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds2.imageCard;
      View imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }
      // Runs only after the imageCard view is found; any exception from PlaceholderBinding.bind
      // leaves this method without building the object.
      PlaceholderBinding binding_imageCard = PlaceholderBinding.bind(imageCard);

      return new PopProgressIncludeBinding((CoordinatorLayout) rootView, popProgress, recyclerView,
          binding_imageCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
