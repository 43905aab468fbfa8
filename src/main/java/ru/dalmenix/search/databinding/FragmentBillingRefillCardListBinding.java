/*
 * Binds the card list layout: inflate builds the tree from
 * R.layout.fragment_billing_refill_card_list and hands it to bind, which resolves six child views
 * by id before creating the object. Callers then work through final fields with the card
 * RecyclerView, the PrimaryButtonL buy control, the three cost texts and the backToFormView
 * container, and they attach getRoot() to the screen.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

public final class FragmentBillingRefillCardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a plain LinearLayout, so callers reach it only through the View and LinearLayout API.
   */
  @NonNull
  public final LinearLayout backToFormView;

  @NonNull
  public final PrimaryButtonL buyView;

  /**
   * This class sets no adapter on the list; whatever it displays is configured by the holder of
   * the binding.
   */
  @NonNull
  public final RecyclerView cardListView;

  @NonNull
  public final TextView costDescriptionView;

  @NonNull
  public final TextView costHintView;

  @NonNull
  public final TextView costView;

  private FragmentBillingRefillCardListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backToFormView, @NonNull PrimaryButtonL buyView,
      @NonNull RecyclerView cardListView, @NonNull TextView costDescriptionView,
      @NonNull TextView costHintView, @NonNull TextView costView) {
    this.rootView = rootView;
    this.backToFormView = backToFormView;
    this.buyView = buyView;
    this.cardListView = cardListView;
    this.costDescriptionView = costDescriptionView;
    this.costHintView = costHintView;
    this.costView = costView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root; the parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_billing_refill_card_list, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillCardListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, so if both buyView and costView are
    // missing the message names only buyView.
    missingId: {
      id = R.id.backToFormView;
      LinearLayout backToFormView = ViewBindings.findChildViewById(rootView, id);
      if (backToFormView == null) {
        break missingId;
      }

      id = R.id.buyView;
      PrimaryButtonL buyView = ViewBindings.findChildViewById(rootView, id);
      if (buyView == null) {
        break missingId;
      }

      id = R.id.cardListView;
      RecyclerView cardListView = ViewBindings.findChildViewById(rootView, id);
      if (cardListView == null) {
        break missingId;
      }

      id = R.id.costDescriptionView;
      TextView costDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (costDescriptionView == null) {
        break missingId;
      }

      id = R.id.costHintView;
      TextView costHintView = ViewBindings.findChildViewById(rootView, id);
      if (costHintView == null) {
        break missingId;
      }

      id = R.id.costView;
      TextView costView = ViewBindings.findChildViewById(rootView, id);
      if (costView == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root element has that type; otherwise
      // ClassCastException is thrown after all lookups passed.
      return new FragmentBillingRefillCardListBinding((LinearLayout) rootView, backToFormView,
          buyView, cardListView, costDescriptionView, costHintView, costView);
    }
    // Only a break reaches here, so id is the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
