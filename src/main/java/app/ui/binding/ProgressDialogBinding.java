/*
 * Connects a progress dialog layout to typed references for two constraint Groups, a progress
 * widget, two switchers, a label and two plain views. It has only bind, which takes a view that is
 * already inflated. Bind looks up the eight children by ID in a fixed order and throws a
 * NullPointerException naming the first one missing. When all are found, it builds the binding
 * with the root cast to a CoordinatorLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * A constraint-layout Group; bind finds it by ID like the other views, so it must exist in the
   * layout.
   */
  @NonNull
  public final Group groupA;

  @NonNull
  public final Group groupB;

  @NonNull
  public final PopProgressWidget progress;

  @NonNull
  public final SwitcherWidget switcherA;

  @NonNull
  public final SwitcherWidget switcherB;

  @NonNull
  public final TextView label;

  /**
   * Declared as plain View, so bind accepts any view type under this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View separator;

  /**
   * Private, so every instance comes from bind with all eight references already checked for null.
   */
  private ProgressDialogBinding(@NonNull CoordinatorLayout root, @NonNull Group groupA,
      @NonNull Group groupB, @NonNull PopProgressWidget progress,
      @NonNull SwitcherWidget switcherA, @NonNull SwitcherWidget switcherB,
      @NonNull TextView label, @NonNull View divider, @NonNull View separator) {
    this.root = root;
    this.groupA = groupA;
    this.groupB = groupB;
    this.progress = progress;
    this.switcherA = switcherA;
    this.switcherB = switcherB;
    this.label = label;
    this.divider = divider;
    this.separator = separator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the failure path reports the exact ID that was not found.
    int id;
    missingId: {
      id = ResourceIds2.firstGroup;
      Group groupA = ViewBindings.findChildViewById(rootView, id);
      if (groupA == null) {
        break missingId;
      }

      id = ResourceIds2.secondGroup;
      Group groupB = ViewBindings.findChildViewById(rootView, id);
      if (groupB == null) {
        break missingId;
      }

      // Uses the popProgress ID constant, which ActionFormBinding2 also uses for its progress
      // widget.
      id = ResourceIds2.popProgress;
      PopProgressWidget progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds2.firstSwitcher;
      SwitcherWidget switcherA = ViewBindings.findChildViewById(rootView, id);
      if (switcherA == null) {
        break missingId;
      }

      id = ResourceIds2.secondSwitcher;
      SwitcherWidget switcherB = ViewBindings.findChildViewById(rootView, id);
      if (switcherB == null) {
        break missingId;
      }

      id = ResourceIds2.progressLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds2.progressDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds2.progressSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root that is not a CoordinatorLayout makes
      // this cast throw ClassCastException.
      return new ProgressDialogBinding((CoordinatorLayout) rootView, groupA, groupB, progress,
          switcherA, switcherB, label, divider, separator);
    }
    // Example: if both groups are found but the progress widget is missing, id holds popProgress
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
