/*
 * Gives typed access to the nine required children of fragment_service_buy under a LinearLayout
 * root. inflate builds the tree and passes its root to bind. bind searches for each child in a
 * fixed order, keeping the current id so that a failure can name the first view not found. Only
 * when all nine are present does it cast the root and call the private constructor. That
 * constructor is the only way to get an instance, so no field is ever null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;

public final class FragmentServiceBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout buyContentLayout;

  @NonNull
  public final LinearLayout economyLayout;

  @NonNull
  public final FrameLayout notEnoughLayout;

  @NonNull
  public final PrimaryButtonXL payButton;

  @NonNull
  public final LinearLayout rulesLayout;

  @NonNull
  public final TextView rulesTextLink;

  @NonNull
  public final TextView serviceCostText;

  @NonNull
  public final TextView serviceEconomyText;

  @NonNull
  public final TextView serviceNotEnoughText;

  /**
   * Argument order must match the call in bind. Several parameters share a type, for example the
   * four TextViews and the two FrameLayouts. Swapping two of them would still compile but would
   * bind the wrong views.
   */
  private FragmentServiceBuyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout buyContentLayout, @NonNull LinearLayout economyLayout,
      @NonNull FrameLayout notEnoughLayout, @NonNull PrimaryButtonXL payButton,
      @NonNull LinearLayout rulesLayout, @NonNull TextView rulesTextLink,
      @NonNull TextView serviceCostText, @NonNull TextView serviceEconomyText,
      @NonNull TextView serviceNotEnoughText) {
    this.rootView = rootView;
    this.buyContentLayout = buyContentLayout;
    this.economyLayout = economyLayout;
    this.notEnoughLayout = notEnoughLayout;
    this.payButton = payButton;
    this.rulesLayout = rulesLayout;
    this.rulesTextLink = rulesTextLink;
    this.serviceCostText = serviceCostText;
    this.serviceEconomyText = serviceEconomyText;
    this.serviceNotEnoughText = serviceNotEnoughText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so parent only provides layout params. It is added
    // to parent afterwards only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_service_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceBuyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id, then searches. A null result breaks out with id still naming that view.
    // For example, if pay_button is absent but the three before it are found, the exception names
    // pay_button.
    missingId: {
      // The resource ids use snake_case while the fields use camelCase. The mapping is fixed by
      // the lines in this block, not derived at runtime.
      id = R.id.buy_content_layout;
      FrameLayout buyContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyContentLayout == null) {
        break missingId;
      }

      id = R.id.economy_layout;
      LinearLayout economyLayout = ViewBindings.findChildViewById(rootView, id);
      if (economyLayout == null) {
        break missingId;
      }

      id = R.id.not_enough_layout;
      FrameLayout notEnoughLayout = ViewBindings.findChildViewById(rootView, id);
      if (notEnoughLayout == null) {
        break missingId;
      }

      id = R.id.pay_button;
      PrimaryButtonXL payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.rules_layout;
      LinearLayout rulesLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulesLayout == null) {
        break missingId;
      }

      id = R.id.rules_text_link;
      TextView rulesTextLink = ViewBindings.findChildViewById(rootView, id);
      if (rulesTextLink == null) {
        break missingId;
      }

      id = R.id.service_cost_text;
      TextView serviceCostText = ViewBindings.findChildViewById(rootView, id);
      if (serviceCostText == null) {
        break missingId;
      }

      id = R.id.service_economy_text;
      TextView serviceEconomyText = ViewBindings.findChildViewById(rootView, id);
      if (serviceEconomyText == null) {
        break missingId;
      }

      id = R.id.service_not_enough_text;
      TextView serviceNotEnoughText = ViewBindings.findChildViewById(rootView, id);
      if (serviceNotEnoughText == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found. A root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new FragmentServiceBuyBinding((LinearLayout) rootView, buyContentLayout, economyLayout,
          notEnoughLayout, payButton, rulesLayout, rulesTextLink, serviceCostText, serviceEconomyText,
          serviceNotEnoughText);
    }
    // Only reachable by a break from the block above. getResourceName turns the int id into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
