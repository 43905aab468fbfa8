/*
 * Binds one plan row: a LinearLayout root with three TextViews for bonus, coins and price. inflate
 * creates it from R.layout.fragment_billing_refill_card_plans_item, and bind resolves the three
 * views by id, failing with a named NullPointerException if one is absent.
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

public final class FragmentBillingRefillCardPlansItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bonusTextView;

  @NonNull
  public final TextView coinsTextView;

  @NonNull
  public final TextView priceTextView;

  private FragmentBillingRefillCardPlansItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bonusTextView, @NonNull TextView coinsTextView,
      @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.bonusTextView = bonusTextView;
    this.coinsTextView = coinsTextView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillCardPlansItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout attributes are not turned into layout params; rows
    // placed in a container keep them only through the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillCardPlansItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attachToRoot is false; attaching happens by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_billing_refill_card_plans_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillCardPlansItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Searched in the order bonus, coins, price; the id of the first one not found is left in id
    // when the block is exited.
    missingId: {
      id = R.id.bonusTextView;
      TextView bonusTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusTextView == null) {
        break missingId;
      }

      id = R.id.coinsTextView;
      TextView coinsTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinsTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentBillingRefillCardPlansItemBinding((LinearLayout) rootView, bonusTextView,
          coinsTextView, priceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
