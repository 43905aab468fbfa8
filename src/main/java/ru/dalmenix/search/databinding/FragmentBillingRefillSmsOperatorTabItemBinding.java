/*
 * Binds a small layout whose FrameLayout root holds one required text view; inflate creates it and
 * bind checks that the text view exists before building the object.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class FragmentBillingRefillSmsOperatorTabItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView billingRefillSmsOperatorTabItemName;

  private FragmentBillingRefillSmsOperatorTabItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView billingRefillSmsOperatorTabItemName) {
    this.rootView = rootView;
    this.billingRefillSmsOperatorTabItemName = billingRefillSmsOperatorTabItemName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillSmsOperatorTabItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillSmsOperatorTabItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to it afterward when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_billing_refill_sms_operator_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillSmsOperatorTabItemBinding bind(@NonNull View rootView) {
    int id = R.id.billingRefillSmsOperatorTabItemName;
    // The search runs below the given root, so a root that itself carries this id does not count
    // as a match.
    TextView billingRefillSmsOperatorTabItemName = ViewBindings.findChildViewById(rootView, id);
    if (billingRefillSmsOperatorTabItemName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout throws ClassCastException here, after the child check has
    // passed.
    return new FragmentBillingRefillSmsOperatorTabItemBinding((FrameLayout) rootView,
        billingRefillSmsOperatorTabItemName);
  }
}
