/*
 * Binds the fragment_registration_2_location layout to typed fields for the city input, country
 * select, footer and send button. inflate inflates the layout and passes its root to bind, and
 * bind resolves all four views before building an instance, so a bound object never holds a
 * missing view.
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
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TaborFooterWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentRegistration2LocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputWidget cityTextView;

  @NonNull
  public final SelectWidget countrySelect;

  @NonNull
  public final TaborFooterWidget footerView;

  @NonNull
  public final PrimaryButtonL sendButton;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private FragmentRegistration2LocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputWidget cityTextView, @NonNull SelectWidget countrySelect,
      @NonNull TaborFooterWidget footerView, @NonNull PrimaryButtonL sendButton) {
    this.rootView = rootView;
    this.cityTextView = cityTextView;
    this.countrySelect = countrySelect;
    this.footerView = footerView;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistration2LocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistration2LocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; attaching happens below, so the layout's own root is
    // what reaches bind. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_registration_2_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistration2LocationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first view not found below
    // the root.
    missingId: {
      id = R.id.cityTextView;
      TextInputWidget cityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      id = R.id.countrySelect;
      SelectWidget countrySelect = ViewBindings.findChildViewById(rootView, id);
      if (countrySelect == null) {
        break missingId;
      }

      id = R.id.footerView;
      TaborFooterWidget footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      PrimaryButtonL sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentRegistration2LocationBinding((LinearLayout) rootView, cityTextView,
          countrySelect, footerView, sendButton);
    }
    // Example: with countrySelect absent, the message ends with its resource name in
    // package:id/countrySelect form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
