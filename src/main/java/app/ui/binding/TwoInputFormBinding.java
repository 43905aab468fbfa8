/*
 * Binds a LinearLayout root that holds one button and two text inputs. bind finds them by id,
 * button first, and returns a binding, or throws a NullPointerException naming the first view it
 * could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TextInputWidget;
import resources.ResourceIds2;

public final class TwoInputFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final PrimaryButtonL actionButton;

  @NonNull
  public final TextInputWidget firstInput;

  @NonNull
  public final TextInputWidget secondInput;

  private TwoInputFormBinding(@NonNull LinearLayout root,
      @NonNull PrimaryButtonL actionButton, @NonNull TextInputWidget firstInput,
      @NonNull TextInputWidget secondInput) {
    this.root = root;
    this.actionButton = actionButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TwoInputFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // actionButton is looked up under ResourceIds2.confirmButton, so the layout must give its
      // button that id, not one named after the field.
      id = ResourceIds2.confirmButton;
      PrimaryButtonL actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // If the button is found but firstInput is not, id stays at ResourceIds2.firstInput,
      // secondInput is never searched for, and the message names firstInput.
      id = ResourceIds2.firstInput;
      TextInputWidget firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ResourceIds2.secondInput;
      TextInputWidget secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // Runs after all three lookups succeed; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new TwoInputFormBinding((LinearLayout) rootView, actionButton, firstInput,
          secondInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
