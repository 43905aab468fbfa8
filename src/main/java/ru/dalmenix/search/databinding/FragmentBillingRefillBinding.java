/*
 * Binds the fragment_billing_refill layout: a LinearLayout root with three required children. They
 * are a FrameLayout slot named billingFragmentLayout, a BillingTabLayout and an
 * IllImageWithCaptionsView named emptyLayout. inflate builds the tree and delegates to bind. bind
 * checks the three children in that order and builds the binding only when all of them exist.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.BillingTabLayout;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public final class FragmentBillingRefillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * None of this frame's children are bound here, so anything placed inside it has to be reached
   * through this view itself.
   */
  @NonNull
  public final FrameLayout billingFragmentLayout;

  @NonNull
  public final BillingTabLayout billingTabLayout;

  @NonNull
  public final IllImageWithCaptionsView emptyLayout;

  private FragmentBillingRefillBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout billingFragmentLayout, @NonNull BillingTabLayout billingTabLayout,
      @NonNull IllImageWithCaptionsView emptyLayout) {
    this.rootView = rootView;
    this.billingFragmentLayout = billingFragmentLayout;
    this.billingTabLayout = billingTabLayout;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root gets parent-derived layout parameters without being
    // attached twice. The explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_billing_refill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillBinding bind(@NonNull View rootView) {
    int id;
    // If billingTabLayout is missing, the break leaves id at R.id.billingTabLayout. emptyLayout is
    // then never looked up, and the exception names billingTabLayout.
    missingId: {
      id = R.id.billingFragmentLayout;
      FrameLayout billingFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingFragmentLayout == null) {
        break missingId;
      }

      id = R.id.billingTabLayout;
      BillingTabLayout billingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      IllImageWithCaptionsView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new FragmentBillingRefillBinding((LinearLayout) rootView, billingFragmentLayout,
          billingTabLayout, emptyLayout);
    }
    // Resolves the failing numeric ID to its resource name so the message points at the layout
    // entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
