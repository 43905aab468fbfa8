/*
 * Binds the plans screen layout: a FrameLayout root with a noRussiaHintView container, a
 * RecyclerView of plans and a PopProgressWidget. inflate builds the tree from
 * R.layout.fragment_billing_refill_card_plans, and bind checks all three ids in order before the
 * object exists. Every field is therefore non-null for the life of the instance.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentBillingRefillCardPlansBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout noRussiaHintView;

  /**
   * No adapter is set here; the list content comes from whoever holds this binding.
   */
  @NonNull
  public final RecyclerView planRecyclerView;

  @NonNull
  public final PopProgressWidget popProgressView;

  private FragmentBillingRefillCardPlansBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout noRussiaHintView, @NonNull RecyclerView planRecyclerView,
      @NonNull PopProgressWidget popProgressView) {
    this.rootView = rootView;
    this.noRussiaHintView = noRussiaHintView;
    this.planRecyclerView = planRecyclerView;
    this.popProgressView = popProgressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillCardPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillCardPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the method always binds the
    // new root and not the parent.
    View root = inflater.inflate(R.layout.fragment_billing_refill_card_plans, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillCardPlansBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The first missing view ends the search: with noRussiaHintView missing, id is
    // R.id.noRussiaHintView and neither the list nor the progress view is looked up.
    missingId: {
      id = R.id.noRussiaHintView;
      LinearLayout noRussiaHintView = ViewBindings.findChildViewById(rootView, id);
      if (noRussiaHintView == null) {
        break missingId;
      }

      id = R.id.planRecyclerView;
      RecyclerView planRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (planRecyclerView == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      // ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentBillingRefillCardPlansBinding((FrameLayout) rootView, noRussiaHintView,
          planRecyclerView, popProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
