/*
 * Binds an existing ConstraintLayout panel to seven children: a PrimaryButtonL, a constraint
 * Group, a progress widget, a SwitcherWidget, a text view and two dividers. This class has only
 * bind, so inflation happens elsewhere. bind resolves each id in a fixed order, creates the
 * binding only when all are present, and otherwise throws a NullPointerException naming the first
 * absent id.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class SwitcherPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final PrimaryButtonL button;

  /**
   * A ConstraintLayout Group is a helper view, and it is required here like any other child.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final PopProgressWidget progress;

  @NonNull
  public final SwitcherWidget switcher;

  @NonNull
  public final TextView text;

  /**
   * Typed as plain View, so any view type at top_divider satisfies the lookup.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private SwitcherPanelBinding(@NonNull ConstraintLayout root, @NonNull PrimaryButtonL button,
      @NonNull Group group, @NonNull PopProgressWidget progress,
      @NonNull SwitcherWidget switcher, @NonNull TextView text, @NonNull View topDivider,
      @NonNull View bottomDivider) {
    this.root = root;
    this.button = button;
    this.group = group;
    this.progress = progress;
    this.switcher = switcher;
    this.text = text;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwitcherPanelBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups follow this order. If switcher_button and switcher_text are both absent, only
      // switcher_button is reported.
      id = ResourceIds2.switcher_button;
      PrimaryButtonL button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds2.switcher_group;
      // The Group must sit under this root with the switcher_group id, or the binding fails here.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds2.progress;
      // This id is shared with RecyclerProgressBinding, but lookups are limited to this root's
      // descendants.
      PopProgressWidget progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds2.switcher;
      SwitcherWidget switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = ResourceIds2.switcher_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds2.top_divider;
      // A plain View target accepts any view type, so these two checks only confirm that the views
      // exist.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds2.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after all seven lookups pass, and it throws
      // ClassCastException for any other root type.
      return new SwitcherPanelBinding((ConstraintLayout) rootView, button, group, progress, switcher,
          text, topDivider, bottomDivider);
    }
    // The name reported comes from id, which is left at the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
