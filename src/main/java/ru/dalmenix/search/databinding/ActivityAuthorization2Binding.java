/*
 * Binds the views of the activity_authorization_2 layout to typed fields. The inflate methods turn
 * the layout into a view tree and pass its root to bind. bind looks up nine required child views
 * by ID and either builds a binding holding them or throws before any instance exists. getRoot
 * hands back the top FrameLayout, and every field is set once in the private constructor.
 */
package ru.dalmenix.search.databinding;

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

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.ButtonWidget;
import ru.dalmenix.search2.widgets.CheckBoxWidget;
import ru.dalmenix.search2.widgets.TaborFooterWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class ActivityAuthorization2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the view it receives to
   * FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputWidget emailTextView;

  @NonNull
  public final TaborFooterWidget footerView;

  @NonNull
  public final ButtonWidget loginButton;

  @NonNull
  public final TextInputWidget passwordTextView;

  @NonNull
  public final ButtonWidget registrationButton;

  @NonNull
  public final CheckBoxWidget rememberCheckBox;

  @NonNull
  public final TextView restorePasswordView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView termsOfUseTextView;

  /**
   * Only reached from bind after each lookup succeeded, so no field of a constructed binding is
   * ever null.
   */
  private ActivityAuthorization2Binding(@NonNull FrameLayout rootView,
      @NonNull TextInputWidget emailTextView, @NonNull TaborFooterWidget footerView,
      @NonNull ButtonWidget loginButton, @NonNull TextInputWidget passwordTextView,
      @NonNull ButtonWidget registrationButton, @NonNull CheckBoxWidget rememberCheckBox,
      @NonNull TextView restorePasswordView, @NonNull ScrollView scrollView,
      @NonNull TextView termsOfUseTextView) {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
    this.footerView = footerView;
    this.loginButton = loginButton;
    this.passwordTextView = passwordTextView;
    this.registrationButton = registrationButton;
    this.rememberCheckBox = rememberCheckBox;
    this.restorePasswordView = restorePasswordView;
    this.scrollView = scrollView;
    this.termsOfUseTextView = termsOfUseTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorization2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorization2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. The parent only supplies layout params, and
    // the root is added explicitly below. Attaching through the inflater would return the parent
    // instead, and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.activity_authorization_2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorization2Binding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break the code below the block knows
    // which view was missing.
    int id;
    // Each lookup breaks out of this labeled block on the first null, and the return inside it
    // runs only when all nine succeed. Order decides what is reported: if both footer_view and
    // scrollView are absent, the break happens at footer_view, checked second, and only that ID is
    // named.
    missingId: {
      id = R.id.email_text_view;
      TextInputWidget emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      TaborFooterWidget footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.login_button;
      ButtonWidget loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.password_text_view;
      TextInputWidget passwordTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView == null) {
        break missingId;
      }

      id = R.id.registration_button;
      ButtonWidget registrationButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationButton == null) {
        break missingId;
      }

      id = R.id.remember_check_box;
      CheckBoxWidget rememberCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      id = R.id.restore_password_view;
      TextView restorePasswordView = ViewBindings.findChildViewById(rootView, id);
      if (restorePasswordView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.terms_of_use_text_view;
      TextView termsOfUseTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new ActivityAuthorization2Binding((FrameLayout) rootView, emailTextView, footerView,
          loginButton, passwordTextView, registrationButton, rememberCheckBox, restorePasswordView,
          scrollView, termsOfUseTextView);
    }
    // Turns the numeric ID into its full resource name in the form package:id/entry, for example
    // ending in id/login_button when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
