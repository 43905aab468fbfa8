/*
 * Binds the fragment_billing_refill_card layout, whose root FrameLayout is itself the refillFrame
 * view. No child lookup is needed, so no missing-ID error can occur.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class FragmentBillingRefillCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout refillFrame;

  private FragmentBillingRefillCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout refillFrame) {
    this.rootView = rootView;
    this.refillFrame = refillFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_billing_refill_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillCardBinding bind(@NonNull View rootView) {
    // With no child lookups, bind can fail only on a null root here or on a root that is not a
    // FrameLayout in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // refillFrame and the value returned by getRoot are the same object, so any change made
    // through one is seen through the other.
    FrameLayout refillFrame = (FrameLayout) rootView;

    return new FragmentBillingRefillCardBinding((FrameLayout) rootView, refillFrame);
  }
}
