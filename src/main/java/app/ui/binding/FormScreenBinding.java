/*
 * Connects a form screen layout to typed references for its title, two text inputs, a select
 * widget, a scroll view and two buttons. Both inflate overloads inflate the layout and hand the
 * root to bind. Bind looks up the seven children by ID in a fixed order. It stops at the first one
 * not found and throws a NullPointerException naming that ID; otherwise it builds the binding with
 * the root cast to a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TaborActionButton;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FormScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TaborActionButton actionButton;

  @NonNull
  public final PrimaryButtonL primaryButton;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final SelectWidget select;

  @NonNull
  public final TextInputWidget firstInput;

  @NonNull
  public final TextInputWidget secondInput;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only through bind, after every view has been found.
   */
  private FormScreenBinding(@NonNull FrameLayout root, @NonNull TaborActionButton actionButton,
      @NonNull PrimaryButtonL primaryButton, @NonNull ScrollView scroll,
      @NonNull SelectWidget select, @NonNull TextInputWidget firstInput,
      @NonNull TextInputWidget secondInput, @NonNull TextView title) {
    this.root = root;
    this.actionButton = actionButton;
    this.primaryButton = primaryButton;
    this.scroll = scroll;
    this.select = select;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the form's root even when a parent is given; the
    // parent then only supplies layout params, and the addView below attaches it. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.formScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it holds the ID of the first missing view.
    int id;
    missingId: {
      id = ResourceIds2.formActionButton;
      TaborActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds2.formPrimaryButton;
      PrimaryButtonL primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds2.formScroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ResourceIds2.formSelect;
      SelectWidget select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = ResourceIds2.formFirstInput;
      TextInputWidget firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ResourceIds2.formSecondInput;
      TextInputWidget secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds2.formTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a FrameLayout makes this
      // cast throw ClassCastException.
      return new FormScreenBinding((FrameLayout) rootView, actionButton, primaryButton, scroll,
          select, firstInput, secondInput, title);
    }
    // Example: if the title is the only view missing, id is formTitle here and its full resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
