/*
 * Holds the three required child views of the settings_email_change_edit_fragment layout so
 * callers can read them as fields instead of looking them up: a LinearLayout root, two
 * TextInputWidget inputs and a PrimaryButtonL. Both inflate overloads lead into bind. bind
 * resolves each view by ID and either builds the instance or throws, so a constructed binding has
 * every field non-null.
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

public final class SettingsEmailChangeEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputWidget currentEmailView;

  @NonNull
  public final TextInputWidget newEmailView;

  @NonNull
  public final PrimaryButtonL nextView;

  private SettingsEmailChangeEditFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputWidget currentEmailView, @NonNull TextInputWidget newEmailView,
      @NonNull PrimaryButtonL nextView) {
    this.rootView = rootView;
    this.currentEmailView = currentEmailView;
    this.newEmailView = newEmailView;
    this.nextView = nextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEmailChangeEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEmailChangeEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the view. Attaching happens
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_email_change_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEmailChangeEditFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.currentEmailView;
      // The lookup searches the descendants of rootView and skips rootView itself. The order of
      // these lookups decides which ID the error reports.
      TextInputWidget currentEmailView = ViewBindings.findChildViewById(rootView, id);
      if (currentEmailView == null) {
        break missingId;
      }

      id = R.id.newEmailView;
      TextInputWidget newEmailView = ViewBindings.findChildViewById(rootView, id);
      if (newEmailView == null) {
        break missingId;
      }

      id = R.id.nextView;
      PrimaryButtonL nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new SettingsEmailChangeEditFragmentBinding((LinearLayout) rootView, currentEmailView,
          newEmailView, nextView);
    }
    // id still holds the ID of the first lookup that failed. For example, if currentEmailView is
    // found but newEmailView is not, the message ends with the resource name of newEmailView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
