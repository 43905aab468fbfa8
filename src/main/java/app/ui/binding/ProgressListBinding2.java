/*
 * Binds a CoordinatorLayout root that holds a progress widget, a RecyclerView found under
 * progressListRecycler, and an included toolbar bound through SingleLinearBinding. bind looks
 * these up in that order and throws a NullPointerException naming the first id it cannot find.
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

public final class ProgressListBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The toolbar is kept as a nested binding, so its inner views come from SingleLinearBinding
   * rather than from fields here.
   */
  @NonNull
  public final SingleLinearBinding toolbar;

  private ProgressListBinding2(@NonNull CoordinatorLayout root,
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
  public static ProgressListBinding2 bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // The labeled block lets any failed lookup skip the return; id keeps the last id tried for the
    // error message.
    missingId: {
      id = ResourceIds2.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.progressListRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds2.toolbar;
      // Fetched as a plain View so the include's root can be passed to SingleLinearBinding.bind.
      // Anything that bind throws propagates from this method.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SingleLinearBinding binding_toolbar = SingleLinearBinding.bind(toolbar);

      // The cast requires the root to be a CoordinatorLayout. The toolbar field receives the
      // nested binding, not the raw view.
      return new ProgressListBinding2((CoordinatorLayout) rootView, progressWidget, recyclerView,
          binding_toolbar);
    }
    // Converts the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
