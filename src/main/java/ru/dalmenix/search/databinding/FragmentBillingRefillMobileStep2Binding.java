/*
 * Wraps a layout with a LinearLayout root and a single required text view, built by bind directly
 * or through either inflate overload.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class FragmentBillingRefillMobileStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView enteredPhoneText;

  private FragmentBillingRefillMobileStep2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView enteredPhoneText) {
    this.rootView = rootView;
    this.enteredPhoneText = enteredPhoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillMobileStep2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillMobileStep2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate overloads, parent only supplies layout params; when attachToParent
    // is true the caller must pass a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_billing_refill_mobile_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillMobileStep2Binding bind(@NonNull View rootView) {
    // With one child there is no labelled block: the lookup is checked in place and a miss throws
    // NullPointerException naming this id's resource.
    int id = R.id.enteredPhoneText;
    TextView enteredPhoneText = ViewBindings.findChildViewById(rootView, id);
    if (enteredPhoneText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new FragmentBillingRefillMobileStep2Binding((LinearLayout) rootView, enteredPhoneText);
  }
}
