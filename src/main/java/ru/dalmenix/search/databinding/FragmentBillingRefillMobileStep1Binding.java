/*
 * Gives typed access to the seven named views of a layout whose root is a LinearLayout. Instances
 * come only from bind, reached directly or through either inflate overload; bind checks the
 * children in a fixed order and throws on the first one it cannot find, so every public field of a
 * built object refers to a view found under the root.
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
import ru.dalmenix.search2.widgets.FrameWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentBillingRefillMobileStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL buyButton;

  @NonNull
  public final TextInputWidget coinsText;

  @NonNull
  public final FrameWidget paymentLayout;

  @NonNull
  public final TextInputWidget phoneNumberView;

  @NonNull
  public final TextInputWidget priceText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView writeUsView;

  private FragmentBillingRefillMobileStep1Binding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL buyButton, @NonNull TextInputWidget coinsText,
      @NonNull FrameWidget paymentLayout, @NonNull TextInputWidget phoneNumberView,
      @NonNull TextInputWidget priceText, @NonNull TextView rateText,
      @NonNull TextView writeUsView) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.coinsText = coinsText;
    this.paymentLayout = paymentLayout;
    this.phoneNumberView = phoneNumberView;
    this.priceText = priceText;
    this.rateText = rateText;
    this.writeUsView = writeUsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillMobileStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so its layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillMobileStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterward keeps the root's layout params from
    // the parent while returning the root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_billing_refill_mobile_step_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillMobileStep1Binding bind(@NonNull View rootView) {
    // On the first missing child, break out and report the id that was looked up last.
    int id;
    missingId: {
      id = R.id.buyButton;
      // findChildViewById is generic, so its result is cast to PrimaryButtonL here; a view with
      // this id but another type throws ClassCastException instead of the missing-view error.
      PrimaryButtonL buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.coinsText;
      TextInputWidget coinsText = ViewBindings.findChildViewById(rootView, id);
      if (coinsText == null) {
        break missingId;
      }

      id = R.id.paymentLayout;
      FrameWidget paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberView;
      TextInputWidget phoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberView == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextInputWidget priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.rateText;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.writeUsView;
      TextView writeUsView = ViewBindings.findChildViewById(rootView, id);
      if (writeUsView == null) {
        break missingId;
      }

      // Reaching this line means all seven lookups returned non-null; the root itself must be a
      // LinearLayout for the cast to succeed.
      return new FragmentBillingRefillMobileStep1Binding((LinearLayout) rootView, buyButton,
          coinsText, paymentLayout, phoneNumberView, priceText, rateText, writeUsView);
    }
    // Example: if buyButton and coinsText are found but paymentLayout is not, id still holds
    // R.id.paymentLayout, so the message ends with its resource name in the form
    // package:id/paymentLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
