/*
 * Holds typed references for the give-VIP layout, which joins three nested sub-layout bindings
 * with a buy button, a progress widget and a plan slider. The inflate overloads inflate the layout
 * without attaching it, add it to the parent by hand when asked, and then call bind. bind finds
 * each id in a fixed order and wraps the balancePayment, costForPayment and costNotEnough subtrees
 * in their own bindings as soon as each one is found. It stops at the first absent id with a
 * NullPointerException that names that id. The root must be a FrameLayout.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SliderWidget;

public final class FragmentGiveVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and the two cost fields below are bindings, not views; each wraps the subtree found
   * under its id, and its own getRoot returns that subtree's root.
   */
  @NonNull
  public final FragmentBalancePaymentBinding balancePayment;

  @NonNull
  public final PrimaryButtonL bwBuyVip;

  @NonNull
  public final FragmentCostForPaymentBinding costForPayment;

  @NonNull
  public final FragmentCostNotEnoughBinding costNotEnough;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final SliderWidget sliderPlan;

  private FragmentGiveVipBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentBalancePaymentBinding balancePayment,
      @NonNull PrimaryButtonL bwBuyVip, @NonNull FragmentCostForPaymentBinding costForPayment,
      @NonNull FragmentCostNotEnoughBinding costNotEnough,
      @NonNull PopProgressWidget popProgressView, @NonNull SliderWidget sliderPlan) {
    this.rootView = rootView;
    this.balancePayment = balancePayment;
    this.bwBuyVip = bwBuyVip;
    this.costForPayment = costForPayment;
    this.costNotEnough = costNotEnough;
    this.popProgressView = popProgressView;
    this.sliderPlan = sliderPlan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiveVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiveVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attaching is done below,
    // so the returned view is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_give_vip, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiveVipBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if balancePayment and sliderPlan are both
      // absent, the error names balancePayment.
      id = R.id.balancePayment;
      View balancePayment = ViewBindings.findChildViewById(rootView, id);
      if (balancePayment == null) {
        break missingId;
      }
      // Built right after the lookup, so an exception from this nested bind surfaces before
      // bwBuyVip and the later ids are looked up.
      FragmentBalancePaymentBinding binding_balancePayment = FragmentBalancePaymentBinding.bind(balancePayment);

      id = R.id.bwBuyVip;
      PrimaryButtonL bwBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (bwBuyVip == null) {
        break missingId;
      }

      id = R.id.costForPayment;
      View costForPayment = ViewBindings.findChildViewById(rootView, id);
      if (costForPayment == null) {
        break missingId;
      }
      // Same as above: a failure inside this nested bind comes before costNotEnough is looked up.
      FragmentCostForPaymentBinding binding_costForPayment = FragmentCostForPaymentBinding.bind(costForPayment);

      id = R.id.costNotEnough;
      View costNotEnough = ViewBindings.findChildViewById(rootView, id);
      if (costNotEnough == null) {
        break missingId;
      }
      FragmentCostNotEnoughBinding binding_costNotEnough = FragmentCostNotEnoughBinding.bind(costNotEnough);

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.sliderPlan;
      SliderWidget sliderPlan = ViewBindings.findChildViewById(rootView, id);
      if (sliderPlan == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a FrameLayout, even
      // after every child was found.
      return new FragmentGiveVipBinding((FrameLayout) rootView, binding_balancePayment, bwBuyVip,
          binding_costForPayment, binding_costNotEnough, popProgressView, sliderPlan);
    }
    // id still holds the id that was last assigned, which is the first one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
