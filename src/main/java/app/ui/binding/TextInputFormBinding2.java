/*
 * Binds a form with a text input, a submit button and three labels under a LinearLayout root.
 * inflate creates LayoutRes2.text_input_form, attaches it on request, and delegates to bind. bind
 * finds five children by id and passes them to the private constructor. A missing child throws
 * with its resource name, so a returned binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class TextInputFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL submitButton;

  @NonNull
  public final TextInputWidget inputField;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  /**
   * The three labels share the TextView type and arrive as labelOne, labelThree, labelTwo, while
   * bind looks them up as one, two, three. A swap between the two orders compiles silently.
   */
  private TextInputFormBinding2(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL submitButton, @NonNull TextInputWidget inputField,
      @NonNull TextView labelOne, @NonNull TextView labelThree, @NonNull TextView labelTwo) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with parent for its layout params but not attached. When attachToParent
   * is true it is added to parent, then bound.
   */
  @NonNull
  public static TextInputFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.text_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a LinearLayout for the final cast; each child is searched beneath it
   * and a null result aborts.
   */
  @NonNull
  public static TextInputFormBinding2 bind(@NonNull View rootView) {
    // A missing child breaks out with its id so its resource name can be reported.
    int id;
    // Order sets which id is reported. If the button, the input and label_one exist but label_two
    // does not, id holds ResourceIds2.label_two at the break, and label_three is never checked.
    missingId: {
      id = ResourceIds2.form_submit_button;
      PrimaryButtonL submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds2.form_input_field;
      TextInputWidget inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds2.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds2.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds2.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      return new TextInputFormBinding2((LinearLayout) rootView, submitButton, inputField, labelOne,
          labelThree, labelTwo);
    }
    // getResourceName converts the failed int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; it returns a full binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
