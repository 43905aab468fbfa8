/*
 * Holds typed references to the two step sections of a layout whose root is a ScrollView. Both
 * inflate overloads end in bind, which looks up each section by id, wraps it in its own step
 * binding and only then builds this object, so a finished instance has both sections bound.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class FragmentBillingRefillMobileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FragmentBillingRefillMobileStep1Binding step1Layout;

  @NonNull
  public final FragmentBillingRefillMobileStep2Binding step2Layout;

  private FragmentBillingRefillMobileBinding(@NonNull ScrollView rootView,
      @NonNull FragmentBillingRefillMobileStep1Binding step1Layout,
      @NonNull FragmentBillingRefillMobileStep2Binding step2Layout) {
    this.rootView = rootView;
    this.step1Layout = step1Layout;
    this.step2Layout = step2Layout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is done by hand
    // below, so with attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_billing_refill_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillMobileBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report the id that was looked up last.
    int id;
    missingId: {
      id = R.id.step1Layout;
      View step1Layout = ViewBindings.findChildViewById(rootView, id);
      if (step1Layout == null) {
        break missingId;
      }
      // Each section is bound as soon as it is found, so a child missing inside step 1 throws from
      // the nested bind with that child's id, before step 2 is even looked up.
      FragmentBillingRefillMobileStep1Binding binding_step1Layout = FragmentBillingRefillMobileStep1Binding.bind(step1Layout);

      id = R.id.step2Layout;
      View step2Layout = ViewBindings.findChildViewById(rootView, id);
      if (step2Layout == null) {
        break missingId;
      }
      FragmentBillingRefillMobileStep2Binding binding_step2Layout = FragmentBillingRefillMobileStep2Binding.bind(step2Layout);

      // The root cast runs only after both sections are found; a root that is not a ScrollView
      // throws ClassCastException.
      return new FragmentBillingRefillMobileBinding((ScrollView) rootView, binding_step1Layout,
          binding_step2Layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
