/*
 * Binds a form with two text inputs and a submit button under a LinearLayout root. inflate creates
 * LayoutRes2.two_input_form, attaches it when asked, and calls bind. bind finds the three children
 * by id and passes them to the private constructor. Any missing child stops bind with an exception
 * naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class TwoInputFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputWidget firstInput;

  @NonNull
  public final PrimaryButtonL submitButton;

  @NonNull
  public final TextInputWidget secondInput;

  /**
   * firstInput and secondInput share a type and are separated here by submitButton, while bind
   * finds them first, second, then button. Arguments must be matched by name.
   */
  private TwoInputFormBinding2(@NonNull LinearLayout rootView,
      @NonNull TextInputWidget firstInput, @NonNull PrimaryButtonL submitButton,
      @NonNull TextInputWidget secondInput) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.submitButton = submitButton;
    this.secondInput = secondInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with parent supplying layout params but without attaching. When attachToParent is
   * true, the root is added before bind runs.
   */
  @NonNull
  public static TwoInputFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.two_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static TwoInputFormBinding2 bind(@NonNull View rootView) {
    // A missing child breaks out with its id so its resource name can be reported.
    int id;
    // If first_input is found but second_input is not, id still holds ResourceIds2.second_input at
    // the break, and the button lookup is skipped.
    missingId: {
      id = ResourceIds2.first_input;
      TextInputWidget firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ResourceIds2.second_input;
      TextInputWidget secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds2.two_input_submit_button;
      PrimaryButtonL submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new TwoInputFormBinding2((LinearLayout) rootView, firstInput, submitButton,
          secondInput);
    }
    // Reached only through a break; the failed id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
