/*
 * Binds a ConstraintLayout-rooted layout holding a constraint Group, a progress widget, a
 * switcher, a message text and a divider. bind resolves each child by id in that order, stops at
 * the first one not found and throws with its resource name. Only when all five are present does
 * it cast the root and build the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class ProgressSwitcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a View subclass, so findChildViewById resolves it like the other
   * children.
   */
  @NonNull
  public final Group contentGroup;

  /**
   * Typed as plain View, so any view type carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView message;

  @NonNull
  public final PopProgressWidget progress;

  @NonNull
  public final SwitcherWidget switcher;

  /**
   * Parameters are alphabetical, not in lookup order; keep each argument matched by name when
   * editing.
   */
  private ProgressSwitcherBinding(@NonNull ConstraintLayout rootView, @NonNull Group contentGroup,
      @NonNull View divider, @NonNull TextView message, @NonNull PopProgressWidget progress,
      @NonNull SwitcherWidget switcher) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.divider = divider;
    this.message = message;
    this.progress = progress;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressSwitcherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds2.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ResourceIds2.progress;
      PopProgressWidget progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds2.switcher;
      SwitcherWidget switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = ResourceIds2.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ResourceIds2.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; the argument order here must match
      // the constructor, not the lookups above.
      return new ProgressSwitcherBinding((ConstraintLayout) rootView, contentGroup, divider, message, progress, switcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
