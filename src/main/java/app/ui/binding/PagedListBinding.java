/*
 * Wraps a LinearLayout root that contains one PagedRecyclerWidget. bind finds the widget by id and
 * returns the binding, or throws a NullPointerException carrying the missing id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PagedRecyclerWidget;

public final class PagedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagedRecyclerWidget recyclerWidget;

  private PagedListBinding(@NonNull final LinearLayout rootView,
      @NonNull final PagedRecyclerWidget recyclerWidget) {
    this.rootView = rootView;
    this.recyclerWidget = recyclerWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagedListBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // This lookup is the only check, so a layout without the recyclerWidget id always ends in
      // the exception below.
      id = ResourceIds2.recyclerWidget;
      final PagedRecyclerWidget recyclerWidget = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWidget == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root.
      return new PagedListBinding((LinearLayout) rootView, recyclerWidget);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
