/*
 * Binds the fragment_registration_2_phone layout to typed fields: three TextViews
 * (changeCountryView, countryTextView, whyButton), a phone number input, the footer and the send
 * button. inflate builds the tree, and bind resolves the six views in a fixed order, throwing on
 * the first absent one, so a returned binding always has all six.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TaborFooterWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentRegistration2PhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeCountryView;

  @NonNull
  public final TextView countryTextView;

  @NonNull
  public final TaborFooterWidget footerView;

  @NonNull
  public final TextInputWidget phoneNumberView;

  @NonNull
  public final PrimaryButtonL sendButton;

  /**
   * whyButton is declared as a TextView, so it is looked up and exposed with that type, not as one
   * of the button widgets.
   */
  @NonNull
  public final TextView whyButton;

  private FragmentRegistration2PhoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeCountryView, @NonNull TextView countryTextView,
      @NonNull TaborFooterWidget footerView, @NonNull TextInputWidget phoneNumberView,
      @NonNull PrimaryButtonL sendButton, @NonNull TextView whyButton) {
    this.rootView = rootView;
    this.changeCountryView = changeCountryView;
    this.countryTextView = countryTextView;
    this.footerView = footerView;
    this.phoneNumberView = phoneNumberView;
    this.sendButton = sendButton;
    this.whyButton = whyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistration2PhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistration2PhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so root is always the layout's top view. With
    // attachToParent true, the non-null parent receives it through addView.
    View root = inflater.inflate(R.layout.fragment_registration_2_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistration2PhoneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical field order; the first one that returns null decides which id
    // the exception reports.
    missingId: {
      id = R.id.changeCountryView;
      TextView changeCountryView = ViewBindings.findChildViewById(rootView, id);
      if (changeCountryView == null) {
        break missingId;
      }

      id = R.id.countryTextView;
      TextView countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.footerView;
      TaborFooterWidget footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.phoneNumberView;
      TextInputWidget phoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      PrimaryButtonL sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.whyButton;
      TextView whyButton = ViewBindings.findChildViewById(rootView, id);
      if (whyButton == null) {
        break missingId;
      }

      // Only reached when none of the six lookups broke out; rootView must be a LinearLayout for
      // the cast.
      return new FragmentRegistration2PhoneBinding((LinearLayout) rootView, changeCountryView,
          countryTextView, footerView, phoneNumberView, sendButton, whyButton);
    }
    // Resources turns the numeric id back into its full package:id/name string for the message,
    // such as package:id/phoneNumberView when the phone input is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
