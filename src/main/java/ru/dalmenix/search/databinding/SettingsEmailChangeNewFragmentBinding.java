/*
 * Binds the settings_email_change_new_fragment layout: a LinearLayout root holding a
 * TextInputWidget emailView and a PrimaryButtonL saveButton. inflate creates the view hierarchy,
 * optionally adds it to a parent and hands it to bind. bind looks up both children by ID and
 * throws before construction if either is missing.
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

public final class SettingsEmailChangeNewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputWidget emailView;

  @NonNull
  public final PrimaryButtonL saveButton;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private SettingsEmailChangeNewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputWidget emailView, @NonNull PrimaryButtonL saveButton) {
    this.rootView = rootView;
    this.emailView = emailView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEmailChangeNewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEmailChangeNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_email_change_new_fragment, parent, false);
    // The view is added after inflation rather than by the inflater. It therefore keeps the layout
    // params the inflater already built from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEmailChangeNewFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.emailView;
      TextInputWidget emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      // Reached only when emailView was found. If saveButton is then missing, id now names
      // saveButton, and the exception reports that ID rather than emailView's.
      id = R.id.saveButton;
      PrimaryButtonL saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new SettingsEmailChangeNewFragmentBinding((LinearLayout) rootView, emailView,
          saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
