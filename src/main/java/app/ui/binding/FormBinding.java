/*
 * Binds the form layout: a LinearLayout root holding three TextInputWidget fields, a SelectWidget,
 * a PrimaryButtonXL and four TextView labels. inflate builds the layout from LayoutRes2.form,
 * optionally adds it to a parent, and hands the root to bind. bind finds the nine children by id
 * and either returns the object or throws on the first one that is absent.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FormBinding implements ViewBinding {
  /**
   * The root given to bind; getRoot returns it as a LinearLayout, and it is the view to add to or
   * remove from a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputWidget inputField;

  @NonNull
  public final SelectWidget selectWidget;

  @NonNull
  public final PrimaryButtonXL submitButton;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextInputWidget inputThird;

  @NonNull
  public final TextInputWidget inputFourth;

  private FormBinding(@NonNull LinearLayout rootView, @NonNull TextInputWidget inputField,
      @NonNull SelectWidget selectWidget, @NonNull PrimaryButtonXL submitButton,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextInputWidget inputThird,
      @NonNull TextInputWidget inputFourth) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.selectWidget = selectWidget;
    this.submitButton = submitButton;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.inputThird = inputThird;
    this.inputFourth = inputFourth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so the parent only supplies layout params. The
   * root is then added with addView when attachToParent is true, which needs a non-null parent or
   * addView throws NullPointerException. With a null parent and a false flag, the root comes back
   * detached.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws only after the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and id is overwritten before each one, so
    // the exception reports the first missing child. With labelTwo and inputFourth both absent,
    // only labelTwo is named.
    missingId: {
      id = ResourceIds2.formInputField;
      TextInputWidget inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds2.formSelectWidget;
      SelectWidget selectWidget = ViewBindings.findChildViewById(rootView, id);
      if (selectWidget == null) {
        break missingId;
      }

      id = ResourceIds2.formSubmitButton;
      PrimaryButtonXL submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds2.formLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds2.formLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds2.formLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds2.formLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds2.formInputThird;
      TextInputWidget inputThird = ViewBindings.findChildViewById(rootView, id);
      if (inputThird == null) {
        break missingId;
      }

      id = ResourceIds2.formInputFourth;
      TextInputWidget inputFourth = ViewBindings.findChildViewById(rootView, id);
      if (inputFourth == null) {
        break missingId;
      }

      // Every child is non-null here; the cast to LinearLayout throws ClassCastException if the
      // root has another type.
      return new FormBinding((LinearLayout) rootView, inputField, selectWidget, submitButton,
          labelOne, labelTwo, labelThree, labelFour, inputThird, inputFourth);
    }
    // Only a break reaches this point; getResourceName turns the int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
