/*
 * Binds a ConstraintLayout-rooted layout holding one SwitcherWidget and one included layout.
 * inflate creates LayoutRes2.switcher_layout, attaches it when asked, and calls bind. bind finds
 * both children by id, wraps the included one in an InfoGridBinding, and constructs the binding.
 * If either child is missing, bind throws with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class SwitcherLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitcherWidget switcher;

  /**
   * Holds an InfoGridBinding built from the child found under included_pop_progress, not the raw
   * view.
   */
  @NonNull
  public final InfoGridBinding includedPopProgress;

  private SwitcherLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitcherWidget switcher, @NonNull InfoGridBinding includedPopProgress) {
    this.rootView = rootView;
    this.switcher = switcher;
    this.includedPopProgress = includedPopProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is passed to inflate with attachToRoot false, so the root receives parent-based layout
   * params; adding it to parent happens explicitly when attachToParent is true.
   */
  @NonNull
  public static SwitcherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.switcher_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast to one once both lookups succeed.
   */
  @NonNull
  public static SwitcherLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so its resource name can be reported.
    int id;
    missingId: {
      id = ResourceIds2.switcher;
      SwitcherWidget switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = ResourceIds2.included_pop_progress;
      View includedPopProgress = ViewBindings.findChildViewById(rootView, id);
      if (includedPopProgress == null) {
        break missingId;
      }
      // Built only after the null check; an exception from InfoGridBinding.bind propagates out of
      // this method unchanged.
      InfoGridBinding binding__includedPopProgress = InfoGridBinding.bind(includedPopProgress);

      return new SwitcherLayoutBinding((ConstraintLayout) rootView, switcher,
          binding__includedPopProgress);
    }
    // Reached only by a break, with id holding whichever of the two lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
