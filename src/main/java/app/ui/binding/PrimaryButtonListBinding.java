/*
 * Binds a FrameLayout-rooted screen to a header FrameLayout, a RecyclerView, a PrimaryButtonL and
 * a PopProgressWidget. bind looks these up by id in that order, throws a NullPointerException
 * naming the first one missing, and otherwise returns an instance holding all four.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class PrimaryButtonListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout found by id below the root; it is a different object from rootView.
   */
  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PrimaryButtonL primaryButton;

  @NonNull
  public final PopProgressWidget progressWidget;

  private PrimaryButtonListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout headerFrame, @NonNull RecyclerView recyclerView,
      @NonNull PrimaryButtonL primaryButton, @NonNull PopProgressWidget progressWidget) {
    this.rootView = rootView;
    this.headerFrame = headerFrame;
    this.recyclerView = recyclerView;
    this.primaryButton = primaryButton;
    this.progressWidget = progressWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryButtonListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the error: if both primaryButton and buttonListProgressWidget are
      // absent, id holds primaryButton's id when the block exits, so only that name appears.
      id = ResourceIds2.headerFrame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = ResourceIds2.buttonListRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds2.primaryButton;
      PrimaryButtonL primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds2.buttonListProgressWidget;
      // The generic lookup casts to PopProgressWidget, so a view of another class under this id
      // throws ClassCastException.
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new PrimaryButtonListBinding((FrameLayout) rootView, headerFrame, recyclerView,
          primaryButton, progressWidget);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
