/*
 * Holds typed references to the views of one inflated layout whose root is a FrameLayout: two
 * LinearLayout groups, an outlined yes button, a text view and an action button. The static bind
 * method resolves each child by resource id in a fixed order. It either returns an instance with
 * every field set or throws on the first id it cannot find. getRoot hands back the same root view
 * that bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;
import ru.dalmenix.search2.widgets.TaborActionButton;

public final class ActionButtonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout primaryLayout;

  @NonNull
  public final OutlinedButtonXS primaryYesButton;

  @NonNull
  public final LinearLayout secondaryLayout;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TaborActionButton secondaryActionButton;

  /**
   * Private so that instances come only from bind, which has already checked every view.
   */
  private ActionButtonsBinding(@NonNull final FrameLayout rootView,
      @NonNull final LinearLayout primaryLayout, @NonNull final OutlinedButtonXS primaryYesButton,
      @NonNull final LinearLayout secondaryLayout, @NonNull final TextView secondaryText,
      @NonNull final TaborActionButton secondaryActionButton) {
    this.rootView = rootView;
    this.primaryLayout = primaryLayout;
    this.primaryYesButton = primaryYesButton;
    this.secondaryLayout = secondaryLayout;
    this.secondaryText = secondaryText;
    this.secondaryActionButton = secondaryActionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonsBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up. When a lookup fails, the labeled block is left with this still
    // set, so the error below names the first missing view.
    int id;
    missingId: {
      id = ResourceIds2.primaryLayout;
      final LinearLayout primaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryLayout == null) {
        break missingId;
      }

      id = ResourceIds2.primaryYesButton;
      final OutlinedButtonXS primaryYesButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryYesButton == null) {
        break missingId;
      }

      id = ResourceIds2.secondaryLayout;
      final LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = ResourceIds2.secondaryText;
      final TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ResourceIds2.secondaryActionButton;
      final TaborActionButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      // The cast requires the passed root to be a FrameLayout; any other root type ends in a
      // ClassCastException even when all children were found.
      return new ActionButtonsBinding((FrameLayout) rootView, primaryLayout, primaryYesButton,
          secondaryLayout, secondaryText, secondaryActionButton);
    }
    // Reached only through a break. If primaryYesButton is absent, id still holds its id and the
    // message reports that resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
