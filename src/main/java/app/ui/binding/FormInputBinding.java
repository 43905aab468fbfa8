/*
 * Resolves the views of a form under a LinearLayout root: a primary button, three TextInputWidget
 * fields, a FrameWidget, a caption and an error text. bind looks them up in declaration order and
 * throws on the first id it cannot find, with that id's resource name in the message.
 * ScrollFormBinding calls bind on its included form view, so a missing child here also makes that
 * outer bind fail.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.FrameWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FormInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL useButton;

  @NonNull
  public final TextInputWidget login;

  @NonNull
  public final FrameWidget loginFrame;

  @NonNull
  public final TextInputWidget password;

  @NonNull
  public final TextInputWidget repeatPassword;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView errorView;

  private FormInputBinding(@NonNull final LinearLayout rootView,
      @NonNull final PrimaryButtonL useButton, @NonNull final TextInputWidget login,
      @NonNull final FrameWidget loginFrame, @NonNull final TextInputWidget password,
      @NonNull final TextInputWidget repeatPassword, @NonNull final TextView caption,
      @NonNull final TextView errorView) {
    this.rootView = rootView;
    this.useButton = useButton;
    this.login = login;
    this.loginFrame = loginFrame;
    this.password = password;
    this.repeatPassword = repeatPassword;
    this.caption = caption;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.useButton;
      final PrimaryButtonL useButton = ViewBindings.findChildViewById(rootView, id);
      if (useButton == null) {
        break missingId;
      }

      id = ResourceIds2.login;
      final TextInputWidget login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = ResourceIds2.loginFrame;
      final FrameWidget loginFrame = ViewBindings.findChildViewById(rootView, id);
      if (loginFrame == null) {
        break missingId;
      }

      id = ResourceIds2.password;
      final TextInputWidget password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = ResourceIds2.repeatPassword;
      final TextInputWidget repeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (repeatPassword == null) {
        break missingId;
      }

      // The caption field reads the formCaption id, not the caption id that CaptionBinding uses.
      id = ResourceIds2.formCaption;
      final TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // errorView is taken from the footerText id, the same constant ScrollDetailBinding uses for
      // its whomText field.
      id = ResourceIds2.footerText;
      final TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The root must be a LinearLayout. When bound through ScrollFormBinding, this root is the
      // view found under the formInputLayout id.
      return new FormInputBinding((LinearLayout) rootView, useButton, login, loginFrame, password,
          repeatPassword, caption, errorView);
    }
    // The id still holds the lookup that failed. For example, it is footerText when every earlier
    // view was found but errorView was not.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
