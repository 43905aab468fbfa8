/*
 * Inflates or wraps the settings_city_fragment layout and holds typed references to its root
 * LinearLayout, a TextInputWidget and a PrimaryButtonL. inflate hands the inflated root to bind.
 * bind looks up both children by ID and builds the instance only if both exist; otherwise it
 * throws with the missing ID's resource name.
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

/** The binding class for the settings_city_fragment layout file. */
public final class SettingsCityFragmentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextInputWidget cityText;

  @NonNull public final PrimaryButtonL saveButton;

  private SettingsCityFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputWidget cityText, @NonNull PrimaryButtonL saveButton) {
    this.rootView = rootView;
    this.cityText = cityText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated LinearLayout rather than parent; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.settings_city_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsCityFragmentBinding bind(@NonNull View rootView) {
    // Lookups run in order and stop at the first null. If city_text is absent, id is still
    // R.id.city_text at the break, so the message names it and save_button is never searched.
    int id;
    missingId: {
      id = R.id.city_text;
      TextInputWidget cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.save_button;
      PrimaryButtonL saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the view given to bind is not a
      // LinearLayout.
      return new SettingsCityFragmentBinding((LinearLayout) rootView, cityText, saveButton);
    }
    // getResourceName converts the remembered ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
