/*
 * Wraps the balance layout: a LinearLayout root containing a PrimaryButtonXS and a TextView, which
 * bind resolves by id either after inflation or from an existing view. The fields are final and
 * set only after both lookups succeed, so a constructed instance never holds an absent view.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXS;

public final class YourBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonXS yourBalanceFullupButton;

  @NonNull
  public final TextView yourBalanceText;

  private YourBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonXS yourBalanceFullupButton, @NonNull TextView yourBalanceText) {
    this.rootView = rootView;
    this.yourBalanceFullupButton = yourBalanceFullupButton;
    this.yourBalanceText = yourBalanceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YourBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YourBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overloads, parent only shapes layout params unless attachToParent is true,
    // in which case it must be non-null for addView.
    View root = inflater.inflate(R.layout.your_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YourBalanceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The button is searched first, then the text. If the button is present but the text is not,
    // id is your_balance_text when the break reaches the throw.
    missingId: {
      id = R.id.your_balance_fullup_button;
      PrimaryButtonXS yourBalanceFullupButton = ViewBindings.findChildViewById(rootView, id);
      if (yourBalanceFullupButton == null) {
        break missingId;
      }

      id = R.id.your_balance_text;
      TextView yourBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (yourBalanceText == null) {
        break missingId;
      }

      return new YourBalanceBinding((LinearLayout) rootView, yourBalanceFullupButton,
          yourBalanceText);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies the
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
