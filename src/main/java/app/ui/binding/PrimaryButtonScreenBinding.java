/*
 * Gives typed access to an action button, a menu frame, a progress widget, a list and two side
 * panels on a screen whose root is a CoordinatorLayout. bind finds the six children in a fixed
 * order, stops at the first absent one and throws a NullPointerException naming it; when all are
 * present it casts the root and builds the binding. There is no inflate method, so the caller must
 * supply an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class PrimaryButtonScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButtonL actionButton;

  @NonNull
  public final TaborMenuFrame menuFrame;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout leftPanel;

  @NonNull
  public final FrameLayout rightPanel;

  /**
   * Private; bind is the only caller, so every field is a view found under the same root.
   */
  private PrimaryButtonScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButtonL actionButton, @NonNull TaborMenuFrame menuFrame,
      @NonNull PopProgressWidget progressWidget, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout leftPanel, @NonNull FrameLayout rightPanel) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.menuFrame = menuFrame;
    this.progressWidget = progressWidget;
    this.recyclerView = recyclerView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryButtonScreenBinding bind(@NonNull View rootView) {
    int id;
    // For example, if action_button and menu_frame resolve but progress_widget does not, id still
    // holds ResourceIds2.progress_widget after the break and the message names it.
    missingId: {
      id = ResourceIds2.action_button;
      PrimaryButtonL actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds2.menu_frame;
      TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = ResourceIds2.progress_widget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      // The list has a screen-specific id, while progress_widget is an id shared with the other
      // screen bindings here.
      id = ResourceIds2.primary_button_screen_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds2.left_panel;
      FrameLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = ResourceIds2.right_panel;
      FrameLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root of another type throws ClassCastException only
      // once all six children are found.
      return new PrimaryButtonScreenBinding((CoordinatorLayout) rootView, actionButton, menuFrame,
          progressWidget, recyclerView, leftPanel, rightPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
