/*
 * Binds the fragment_faqs layout to typed fields: a progress widget, the rvFaqs list and a nested
 * ItemFaqFooterBinding for the footer, all under a CoordinatorLayout root. Instances come only
 * from bind, reached directly or through inflate, and bind returns one only after every required
 * view has been found, so the fields are never null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentFaqsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvFaqs;

  @NonNull
  public final ItemFaqFooterBinding vFooter;

  private FragmentFaqsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvFaqs,
      @NonNull ItemFaqFooterBinding vFooter) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvFaqs = rvFaqs;
    this.vFooter = vFooter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent is passed only for layout params, and the
    // optional addView below adds the root once, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_faqs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run popProgressView, rvFaqs, then vFooter; on the first absent one control jumps past
    // the return to the throw, so for example a layout lacking only vFooter reports vFooter.
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvFaqs;
      RecyclerView rvFaqs = ViewBindings.findChildViewById(rootView, id);
      if (rvFaqs == null) {
        break missingId;
      }

      id = R.id.vFooter;
      View vFooter = ViewBindings.findChildViewById(rootView, id);
      if (vFooter == null) {
        break missingId;
      }
      ItemFaqFooterBinding binding_vFooter = ItemFaqFooterBinding.bind(vFooter);

      return new FragmentFaqsBinding((CoordinatorLayout) rootView, popProgressView, rvFaqs,
          binding_vFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
