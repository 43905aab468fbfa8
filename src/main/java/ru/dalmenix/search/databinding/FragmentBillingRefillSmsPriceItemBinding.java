/*
 * Binds a layout with a LinearLayout root and three required text views. Each inflate overload
 * inflates the layout without attaching it, optionally adds it to the parent, then calls bind,
 * which checks the three ids in order and constructs the object only when all are found.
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

public final class FragmentBillingRefillSmsPriceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billingRefillSmsPriceItemCost;

  @NonNull
  public final TextView billingRefillSmsPriceItemNumber;

  @NonNull
  public final TextView billingRefillSmsPriceItemReceive;

  private FragmentBillingRefillSmsPriceItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billingRefillSmsPriceItemCost,
      @NonNull TextView billingRefillSmsPriceItemNumber,
      @NonNull TextView billingRefillSmsPriceItemReceive) {
    this.rootView = rootView;
    this.billingRefillSmsPriceItemCost = billingRefillSmsPriceItemCost;
    this.billingRefillSmsPriceItemNumber = billingRefillSmsPriceItemNumber;
    this.billingRefillSmsPriceItemReceive = billingRefillSmsPriceItemReceive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillSmsPriceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes from the XML produce no layout params, and
    // attachToParent false means nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillSmsPriceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is never asked to attach, the returned binding's root is the inflated
    // view even when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_billing_refill_sms_price_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillSmsPriceItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report the id that was looked up last.
    int id;
    missingId: {
      id = R.id.billingRefillSmsPriceItemCost;
      // The three lookups run cost, number, receive; a layout lacking both number and receive
      // reports number, because the block is left at the first miss.
      TextView billingRefillSmsPriceItemCost = ViewBindings.findChildViewById(rootView, id);
      if (billingRefillSmsPriceItemCost == null) {
        break missingId;
      }

      id = R.id.billingRefillSmsPriceItemNumber;
      TextView billingRefillSmsPriceItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (billingRefillSmsPriceItemNumber == null) {
        break missingId;
      }

      id = R.id.billingRefillSmsPriceItemReceive;
      TextView billingRefillSmsPriceItemReceive = ViewBindings.findChildViewById(rootView, id);
      if (billingRefillSmsPriceItemReceive == null) {
        break missingId;
      }

      // All three views are non-null here; the cast requires the inflated or supplied root to be a
      // LinearLayout.
      return new FragmentBillingRefillSmsPriceItemBinding((LinearLayout) rootView,
          billingRefillSmsPriceItemCost, billingRefillSmsPriceItemNumber,
          billingRefillSmsPriceItemReceive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
