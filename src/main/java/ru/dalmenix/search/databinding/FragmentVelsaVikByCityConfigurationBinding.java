/*
 * Binds the fragment_profile_day_by_city_configuration layout, whose FrameLayout root holds twelve
 * required children looked up by id. Three of them, balancePayment, costForPayment and
 * costNotEnough, are sub-layouts. For each of these, bind finds the sub-layout's root view and
 * hands it to that layout's own binding class, storing the resulting binding rather than the View.
 * Inflation, lookup order and the error on a missing view follow the same pattern as the other
 * bindings: the first absent id stops the lookup and is named in a NullPointerException.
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
import ru.dalmenix.search2.widgets.MultiValueWidget;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.SliderWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentVelsaVikByCityConfigurationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SelectWidget ageView;

  /**
   * Holds the nested binding built from the balancePayment view, so callers reach that
   * sub-layout's views through this object rather than by a second lookup.
   */
  @NonNull
  public final FragmentBalancePaymentBinding balancePayment;

  @NonNull
  public final PrimaryButtonL buyServiceButton;

  @NonNull
  public final MultiValueWidget citiesMultiView;

  @NonNull
  public final FragmentCostForPaymentBinding costForPayment;

  @NonNull
  public final FragmentCostNotEnoughBinding costNotEnough;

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

  /**
   * Takes the three nested bindings already built by bind; the View objects they wrap are not
   * stored separately here.
   */
  private FragmentVelsaVikByCityConfigurationBinding(@NonNull FrameLayout rootView,
      @NonNull SelectWidget ageView, @NonNull FragmentBalancePaymentBinding balancePayment,
      @NonNull PrimaryButtonL buyServiceButton, @NonNull MultiValueWidget citiesMultiView,
      @NonNull FragmentCostForPaymentBinding costForPayment,
      @NonNull FragmentCostNotEnoughBinding costNotEnough, @NonNull ImageView genderImageView,
      @NonNull TextView genderTextView, @NonNull TextInputWidget greetingTextView,
      @NonNull PopProgressWidget progressView, @NonNull TextView rulesText,
      @NonNull SliderWidget showingVariantsSlider) {
    this.rootView = rootView;
    this.ageView = ageView;
    this.balancePayment = balancePayment;
    this.buyServiceButton = buyServiceButton;
    this.citiesMultiView = citiesMultiView;
    this.costForPayment = costForPayment;
    this.costNotEnough = costNotEnough;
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
  public static FragmentVelsaVikByCityConfigurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVelsaVikByCityConfigurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and attaches afterwards, so a null parent is only allowed when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_profile_day_by_city_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVelsaVikByCityConfigurationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.ageView;
      SelectWidget ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.balancePayment;
      // Found as a plain View because only the sub-layout's root is needed here; its typed
      // children come from the nested binding below.
      View balancePayment = ViewBindings.findChildViewById(rootView, id);
      if (balancePayment == null) {
        break missingId;
      }
      // Runs the sub-layout's own bind on the found view at once, before the remaining lookups;
      // anything it throws is not caught here and leaves this method before buyServiceButton is
      // checked.
      FragmentBalancePaymentBinding balancePaymentBinding = FragmentBalancePaymentBinding.bind(balancePayment);

      id = R.id.buyServiceButton;
      PrimaryButtonL buyServiceButton = ViewBindings.findChildViewById(rootView, id);
      if (buyServiceButton == null) {
        break missingId;
      }

      id = R.id.citiesMultiView;
      MultiValueWidget citiesMultiView = ViewBindings.findChildViewById(rootView, id);
      if (citiesMultiView == null) {
        break missingId;
      }

      id = R.id.costForPayment;
      View costForPayment = ViewBindings.findChildViewById(rootView, id);
      if (costForPayment == null) {
        break missingId;
      }
      // Same nested step for costForPayment: the null check guards against a missing sub-layout,
      // then its binding is built from that view.
      FragmentCostForPaymentBinding costForPaymentBinding = FragmentCostForPaymentBinding.bind(costForPayment);

      id = R.id.costNotEnough;
      View costNotEnough = ViewBindings.findChildViewById(rootView, id);
      if (costNotEnough == null) {
        break missingId;
      }
      // Third and last nested binding; from here on every lookup yields a directly typed view.
      FragmentCostNotEnoughBinding costNotEnoughBinding = FragmentCostNotEnoughBinding.bind(costNotEnough);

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

      // showingVariantsSlider is checked last, so the error names it only when every other child
      // was found.
      id = R.id.showingVariantsSlider;
      SliderWidget showingVariantsSlider = ViewBindings.findChildViewById(rootView, id);
      if (showingVariantsSlider == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; the nested binding objects, not
      // their views, go into the constructor.
      return new FragmentVelsaVikByCityConfigurationBinding((FrameLayout) rootView, ageView,
          balancePaymentBinding, buyServiceButton, citiesMultiView, costForPaymentBinding,
          costNotEnoughBinding, genderImageView, genderTextView, greetingTextView, progressView,
          rulesText, showingVariantsSlider);
    }
    // id still holds the last value assigned before the break, so the message names exactly the
    // view that was absent; a failure inside a nested bind never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
