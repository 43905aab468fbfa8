/*
 * Holds typed references to the views of the password restore input screen. Its FrameLayout root
 * contains an email path (email and birth-year inputs, an email restore button), a phone path
 * (phone input, a phone restore button) and two switch text views. Callers get an instance from
 * inflate, which inflates the layout and hands the root to bind, or they call bind directly on a
 * view that already holds this layout. bind resolves every child by ID before it constructs the
 * instance, so each public field is set and non-null once an instance exists. If any child is
 * missing, bind throws instead of returning.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PhoneInputView;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentRestorePasswordInputBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the passed view to FrameLayout,
   * so the layout root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputWidget birthYearView;

  @NonNull
  public final TextInputWidget emailView;

  @NonNull
  public final PhoneInputView phoneInputView;

  @NonNull
  public final LinearLayout restoreByEmailLayout;

  @NonNull
  public final LinearLayout restoreByPhoneLayout;

  @NonNull
  public final PrimaryButtonL restorePasswordByEmailView;

  @NonNull
  public final PrimaryButtonL restorePasswordByPhoneView;

  @NonNull
  public final TextView switchToRestoreByEmailView;

  @NonNull
  public final TextView switchToRestoreByPhoneView;

  private FragmentRestorePasswordInputBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputWidget birthYearView, @NonNull TextInputWidget emailView,
      @NonNull PhoneInputView phoneInputView, @NonNull LinearLayout restoreByEmailLayout,
      @NonNull LinearLayout restoreByPhoneLayout, @NonNull PrimaryButtonL restorePasswordByEmailView,
      @NonNull PrimaryButtonL restorePasswordByPhoneView, @NonNull TextView switchToRestoreByEmailView,
      @NonNull TextView switchToRestoreByPhoneView) {
    this.rootView = rootView;
    this.birthYearView = birthYearView;
    this.emailView = emailView;
    this.phoneInputView = phoneInputView;
    this.restoreByEmailLayout = restoreByEmailLayout;
    this.restoreByPhoneLayout = restoreByPhoneLayout;
    this.restorePasswordByEmailView = restorePasswordByEmailView;
    this.restorePasswordByPhoneView = restorePasswordByPhoneView;
    this.switchToRestoreByEmailView = switchToRestoreByEmailView;
    this.switchToRestoreByPhoneView = switchToRestoreByPhoneView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attaching, so the root gets no layout params from
   * a parent.
   */
  @NonNull
  public static FragmentRestorePasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestorePasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here and the single addView below does the attaching. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_restore_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestorePasswordInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing: the earliest in
      // this sequence wins.
      id = R.id.birthYearView;
      TextInputWidget birthYearView = ViewBindings.findChildViewById(rootView, id);
      if (birthYearView == null) {
        break missingId;
      }

      id = R.id.emailView;
      TextInputWidget emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.phoneInputView;
      PhoneInputView phoneInputView = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputView == null) {
        break missingId;
      }

      id = R.id.restoreByEmailLayout;
      LinearLayout restoreByEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (restoreByEmailLayout == null) {
        break missingId;
      }

      id = R.id.restoreByPhoneLayout;
      LinearLayout restoreByPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (restoreByPhoneLayout == null) {
        break missingId;
      }

      id = R.id.restorePasswordByEmailView;
      PrimaryButtonL restorePasswordByEmailView = ViewBindings.findChildViewById(rootView, id);
      if (restorePasswordByEmailView == null) {
        break missingId;
      }

      id = R.id.restorePasswordByPhoneView;
      PrimaryButtonL restorePasswordByPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (restorePasswordByPhoneView == null) {
        break missingId;
      }

      id = R.id.switchToRestoreByEmailView;
      TextView switchToRestoreByEmailView = ViewBindings.findChildViewById(rootView, id);
      if (switchToRestoreByEmailView == null) {
        break missingId;
      }

      id = R.id.switchToRestoreByPhoneView;
      TextView switchToRestoreByPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (switchToRestoreByPhoneView == null) {
        break missingId;
      }

      // Reached only when all nine children were found. The cast requires the layout root to be a
      // FrameLayout, or a ClassCastException is thrown.
      return new FragmentRestorePasswordInputBinding((FrameLayout) rootView, birthYearView,
          emailView, phoneInputView, restoreByEmailLayout, restoreByPhoneLayout,
          restorePasswordByEmailView, restorePasswordByPhoneView, switchToRestoreByEmailView,
          switchToRestoreByPhoneView);
    }
    // id still holds the last ID tried, which is the missing one. For example, if birthYearView is
    // found but emailView is absent, id is R.id.emailView and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
