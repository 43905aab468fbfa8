/*
 * Wraps the dialog_delete_profile_rate_app_in_store layout: a ConstraintLayout root holding a text
 * view, an outlined continue button and a primary rate button, all required. bind finds the three
 * in order and throws naming the first missing id. The inflate overloads create the tree and defer
 * to bind, so every binding has all three fields set.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonM;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;

/** View binding class for layout file dialog_delete_profile_rate_app_in_store. */
public final class DialogDeleteProfileRateAppInStoreBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final OutlinedButtonM continueButton;

  @NonNull public final PrimaryButtonM rateButton;

  @NonNull public final TextView text;

  /**
   * Private, so instances come only from bind, after all three views are found.
   */
  private DialogDeleteProfileRateAppInStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull OutlinedButtonM continueButton, @NonNull PrimaryButtonM rateButton,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.rateButton = rateButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteProfileRateAppInStoreBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // Order is continueButton, rateButton, text: with rateButton and text both missing, the error
    // names rateButton.
    missingId: {
      id = R.id.continueButton;
      OutlinedButtonM continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.rateButton;
      PrimaryButtonM rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogDeleteProfileRateAppInStoreBinding((ConstraintLayout) rootView,
          continueButton, rateButton, text);
    }
    // Reached only through a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogDeleteProfileRateAppInStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no LayoutParams from a parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteProfileRateAppInStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root for bind; attaching with true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_delete_profile_rate_app_in_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
