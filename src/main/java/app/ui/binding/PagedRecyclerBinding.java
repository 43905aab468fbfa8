/*
 * Binds a FrameLayout root holding a PagedRecyclerWidget, a LoadingAniWidget and a LinearLayout
 * found under emptyLayout. bind finds the three children by id and returns the object, or throws
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.PagedRecyclerWidget;

public final class PagedRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PagedRecyclerWidget recyclerWidget;

  @NonNull
  public final LoadingAniWidget loadingWidget;

  @NonNull
  public final LinearLayout emptyLayout;

  private PagedRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull PagedRecyclerWidget recyclerWidget, @NonNull LoadingAniWidget loadingWidget,
      @NonNull LinearLayout emptyLayout) {
    this.rootView = rootView;
    this.recyclerWidget = recyclerWidget;
    this.loadingWidget = loadingWidget;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagedRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break leaves the failing one. If only emptyLayout
    // is missing, both widgets are found first and the message names emptyLayout.
    missingId: {
      id = ResourceIds2.pagedRecycler;
      PagedRecyclerWidget recyclerWidget = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWidget == null) {
        break missingId;
      }

      id = ResourceIds2.pagedLoadingWidget;
      LoadingAniWidget loadingWidget = ViewBindings.findChildViewById(rootView, id);
      if (loadingWidget == null) {
        break missingId;
      }

      id = ResourceIds2.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed; any other root type throws
      // ClassCastException.
      return new PagedRecyclerBinding((FrameLayout) rootView, recyclerWidget, loadingWidget,
          emptyLayout);
    }
    // Reached only after a break; getResourceName gives the readable name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
