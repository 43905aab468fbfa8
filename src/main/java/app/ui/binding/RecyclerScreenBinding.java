/*
 * Binds a CoordinatorLayout-rooted screen holding a progress widget, a RecyclerView and a
 * LinearLayout content area. bind resolves the three children by the ids progress, screenRecycler
 * and screenContent, throwing with the first missing one's resource name. Otherwise it returns a
 * binding whose root and coordinator fields are the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Same instance as rootView; getRoot and this field are interchangeable.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final PopProgressWidget progress;

  @NonNull
  public final RecyclerView recycler;

  private RecyclerScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout content,
      @NonNull CoordinatorLayout coordinator, @NonNull PopProgressWidget progress,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.content = content;
    this.coordinator = coordinator;
    this.progress = progress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order decides which id is reported: with both screenRecycler and screenContent missing, the
    // message names screenRecycler.
    missingId: {
      id = ResourceIds2.progress;
      PopProgressWidget progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds2.screenRecycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ResourceIds2.screenContent;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root view is also exposed as its own field.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      // A root that is some other ViewGroup holding all three children passes the lookups and
      // fails only here, with ClassCastException.
      return new RecyclerScreenBinding(coordinator, content, coordinator,
          progress, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
