/*
 * Binds the settings_username_fragment layout: a LinearLayout root holding a nested balance
 * section, a TextInputWidget, a TextView and a PrimaryButtonXL. The balance section is found as a
 * plain View and wrapped by YourBalanceBinding.bind, so callers reach its inner views through
 * balanceLayout. bind checks the four children in order and throws a NullPointerException naming
 * the first missing id. Otherwise it casts the root and builds the object.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class SettingsUsernameFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YourBalanceBinding balanceLayout;

  @NonNull
  public final TextInputWidget newUsernameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final PrimaryButtonXL saveButton;

  private SettingsUsernameFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull YourBalanceBinding balanceLayout, @NonNull TextInputWidget newUsernameText,
      @NonNull TextView priceText, @NonNull PrimaryButtonXL saveButton) {
    this.rootView = rootView;
    this.balanceLayout = balanceLayout;
    this.newUsernameText = newUsernameText;
    this.priceText = priceText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_username_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsUsernameFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.balanceLayout;
      // It is looked up as a plain View because only its presence is checked here, and typing its
      // contents is left to the nested binding.
      View balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, and anything it throws passes straight
      // out, since nothing here catches it.
      YourBalanceBinding binding_balanceLayout = YourBalanceBinding.bind(balanceLayout);

      id = R.id.new_username_text;
      TextInputWidget newUsernameText = ViewBindings.findChildViewById(rootView, id);
      if (newUsernameText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.save_button;
      PrimaryButtonXL saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // This line is reached only after all four checks pass. A root that is not a LinearLayout
      // throws ClassCastException at this cast.
      return new SettingsUsernameFragmentBinding((LinearLayout) rootView, binding_balanceLayout,
          newUsernameText, priceText, saveButton);
    }
    // id holds the last lookup attempted; for example, it is R.id.price_text when priceText is the
    // only view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
