/*
 * Holds typed references to the new-password screen: a LinearLayout root with two text input
 * widgets and a button. inflate inflates the layout and passes the root to bind. bind looks up all
 * three children by ID and builds the instance only if every one is present; otherwise it throws
 * with the missing ID's resource name.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentRestorePasswordNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL newPasswordView;

  @NonNull
  public final TextInputWidget password1View;

  @NonNull
  public final TextInputWidget password2View;

  private FragmentRestorePasswordNewBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL newPasswordView, @NonNull TextInputWidget password1View,
      @NonNull TextInputWidget password2View) {
    this.rootView = rootView;
    this.newPasswordView = newPasswordView;
    this.password1View = password1View;
    this.password2View = password2View;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestorePasswordNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestorePasswordNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params, while the
    // addView below does the attaching. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_restore_password_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestorePasswordNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.newPasswordView;
      PrimaryButtonL newPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordView == null) {
        break missingId;
      }

      id = R.id.password1View;
      TextInputWidget password1View = ViewBindings.findChildViewById(rootView, id);
      if (password1View == null) {
        break missingId;
      }

      id = R.id.password2View;
      TextInputWidget password2View = ViewBindings.findChildViewById(rootView, id);
      if (password2View == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast needs the layout root to be a LinearLayout.
      return new FragmentRestorePasswordNewBinding((LinearLayout) rootView, newPasswordView,
          password1View, password2View);
    }
    // id holds the ID whose lookup returned null. If only password2View is absent, the message
    // names R.id.password2View even though the first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
