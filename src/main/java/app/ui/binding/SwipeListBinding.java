/*
 * Binds a FrameLayout-rooted list screen holding an empty-state text, a progress widget, a
 * RecyclerView and a SwipeRefreshWidget. bind finds them by id in that order and throws with the
 * first missing id's resource name. Otherwise it casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SwipeRefreshWidget;

public final class SwipeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView empty;

  /**
   * Found under the id swipeRecycler, not recycler.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final PopProgressWidget progress;

  @NonNull
  public final SwipeRefreshWidget swipeRefresh;

  /**
   * Parameters put recycler before progress, while bind looks up progress first; their types
   * differ, so swapping them would fail to compile.
   */
  private SwipeListBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
      @NonNull RecyclerView recycler, @NonNull PopProgressWidget progress,
      @NonNull SwipeRefreshWidget swipeRefresh) {
    this.rootView = rootView;
    this.empty = empty;
    this.recycler = recycler;
    this.progress = progress;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With empty and swipeRefresh both missing, the message names empty, the first id checked.
    missingId: {
      id = ResourceIds2.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = ResourceIds2.progress;
      PopProgressWidget progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds2.swipeRecycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ResourceIds2.swipeRefresh;
      SwipeRefreshWidget swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout.
      return new SwipeListBinding((FrameLayout) rootView, empty, recycler, progress, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
