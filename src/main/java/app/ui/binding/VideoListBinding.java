/*
 * Gives typed access to a progress widget and a Container from the im.ene.toro library on a screen
 * rooted in a CoordinatorLayout. bind finds progress_widget and then video_list_container,
 * throwing a NullPointerException that names the first absent id; otherwise it casts the root and
 * builds the binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.ene.toro.widget.Container;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class VideoListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final Container container;

  private VideoListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget progressWidget, @NonNull Container container) {
    this.rootView = rootView;
    this.progressWidget = progressWidget;
    this.container = container;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.progress_widget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.video_list_container;
      // container must be the library's Container type; a different view under this id fails the
      // typed assignment rather than yielding null.
      Container container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new VideoListBinding((CoordinatorLayout) rootView, progressWidget, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
