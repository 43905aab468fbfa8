/*
 * Gives typed access to a configuration layout with a FrameLayout root, nine plain child views and
 * three included sub-layouts, each wrapped in its own binding class. The inflate methods build the
 * tree and pass its root to bind. bind looks up the twelve ids in a fixed order. For the three
 * included sections it finds the section's root as a plain View and hands it straight to that
 * section's bind, storing the resulting binding rather than the view. Construction happens only
 * when all twelve are found; the first missing id is reported in a NullPointerException.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.SliderWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentVelsaVikByCountryConfigurationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SelectWidget ageView;

  /**
   * Holds the nested binding for the included section, so its children are reached through this
   * object rather than through a View field.
   */
  @NonNull
  public final FragmentBalancePaymentBinding balancePayment;

  @NonNull
  public final PrimaryButtonL buyServiceButton;

  @NonNull
  public final FragmentCostForPaymentBinding costForPayment;

  @NonNull
  public final FragmentCostNotEnoughBinding costNotEnough;

  @NonNull
  public final SelectWidget countryView;

  @NonNull
  public final ImageView genderImageView;

  @NonNull
  public final TextView genderTextView;

  @NonNull
  public final TextInputWidget greetingTextView;

  @NonNull
  public final PopProgressWidget progressView;

  @NonNull
  public final TextView rulesText;

  @NonNull
  public final SliderWidget showingVariantsSlider;

  private FragmentVelsaVikByCountryConfigurationBinding(@NonNull FrameLayout rootView,
      @NonNull SelectWidget ageView, @NonNull FragmentBalancePaymentBinding balancePayment,
      @NonNull PrimaryButtonL buyServiceButton, @NonNull FragmentCostForPaymentBinding costForPayment,
      @NonNull FragmentCostNotEnoughBinding costNotEnough, @NonNull SelectWidget countryView,
      @NonNull ImageView genderImageView, @NonNull TextView genderTextView,
      @NonNull TextInputWidget greetingTextView, @NonNull PopProgressWidget progressView,
      @NonNull TextView rulesText, @NonNull SliderWidget showingVariantsSlider) {
    this.rootView = rootView;
    this.ageView = ageView;
    this.balancePayment = balancePayment;
    this.buyServiceButton = buyServiceButton;
    this.costForPayment = costForPayment;
    this.costNotEnough = costNotEnough;
    this.countryView = countryView;
    this.genderImageView = genderImageView;
    this.genderTextView = genderTextView;
    this.greetingTextView = greetingTextView;
    this.progressView = progressView;
    this.rulesText = rulesText;
    this.showingVariantsSlider = showingVariantsSlider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVelsaVikByCountryConfigurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVelsaVikByCountryConfigurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root instead of parent. Attaching is done by the
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_day_by_country_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVelsaVikByCountryConfigurationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ageView;
      SelectWidget ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.balancePayment;
      // Looked up as a plain View because only its id is checked here; its children are resolved
      // by the nested bind call after the null check.
      View balancePayment = ViewBindings.findChildViewById(rootView, id);
      if (balancePayment == null) {
        break missingId;
      }
      // Runs before any later id is searched, so an exception from the nested bind leaves this
      // method before buyServiceButton and the rest are checked.
      FragmentBalancePaymentBinding balancePaymentBinding = FragmentBalancePaymentBinding.bind(balancePayment);

      id = R.id.buyServiceButton;
      PrimaryButtonL buyServiceButton = ViewBindings.findChildViewById(rootView, id);
      if (buyServiceButton == null) {
        break missingId;
      }

      id = R.id.costForPayment;
      View costForPayment = ViewBindings.findChildViewById(rootView, id);
      if (costForPayment == null) {
        break missingId;
      }
      // Same two-step pattern: the null check reports the include's own id, while any exception
      // from the nested bind propagates unchanged from that call.
      FragmentCostForPaymentBinding costForPaymentBinding = FragmentCostForPaymentBinding.bind(costForPayment);

      id = R.id.costNotEnough;
      View costNotEnough = ViewBindings.findChildViewById(rootView, id);
      if (costNotEnough == null) {
        break missingId;
      }
      FragmentCostNotEnoughBinding costNotEnoughBinding = FragmentCostNotEnoughBinding.bind(costNotEnough);

      id = R.id.countryView;
      SelectWidget countryView = ViewBindings.findChildViewById(rootView, id);
      if (countryView == null) {
        break missingId;
      }

      id = R.id.genderImageView;
      ImageView genderImageView = ViewBindings.findChildViewById(rootView, id);
      if (genderImageView == null) {
        break missingId;
      }

      id = R.id.genderTextView;
      TextView genderTextView = ViewBindings.findChildViewById(rootView, id);
      if (genderTextView == null) {
        break missingId;
      }

      id = R.id.greetingTextView;
      TextInputWidget greetingTextView = ViewBindings.findChildViewById(rootView, id);
      if (greetingTextView == null) {
        break missingId;
      }

      id = R.id.progressView;
      PopProgressWidget progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rulesText;
      TextView rulesText = ViewBindings.findChildViewById(rootView, id);
      if (rulesText == null) {
        break missingId;
      }

      id = R.id.showingVariantsSlider;
      SliderWidget showingVariantsSlider = ViewBindings.findChildViewById(rootView, id);
      if (showingVariantsSlider == null) {
        break missingId;
      }

      // Receives the three nested bindings in place of their root views; the cast requires the
      // layout root to be a FrameLayout.
      return new FragmentVelsaVikByCountryConfigurationBinding((FrameLayout) rootView, ageView,
          balancePaymentBinding, buyServiceButton, costForPaymentBinding, costNotEnoughBinding,
          countryView, genderImageView, genderTextView, greetingTextView, progressView, rulesText,
          showingVariantsSlider);
    }
    // Example: if costNotEnough is absent, ageView, balancePayment, buyServiceButton and
    // costForPayment have passed, id holds R.id.costNotEnough, and its resource name is placed
    // after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
