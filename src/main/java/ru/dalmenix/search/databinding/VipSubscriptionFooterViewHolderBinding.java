/*
 * Binds the vip_subscription_footer_view_holder layout to its hint TextView and its BBTextView
 * rules hint under a ConstraintLayout root. The inflate overloads create the view tree and pass it
 * to bind, which finds both children in order and either returns a binding with both fields set or
 * throws NullPointerException naming the first missing id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.BBTextView;

/**
 * A view binding class for the layout resource {@code R.layout.vip_subscription_footer_view_holder}.
 */
public final class VipSubscriptionFooterViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hintTextView;

  /**
   * Declared with the BBTextView class, so the view carrying rules_hint must be a BBTextView or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BBTextView rulesHint;

  private VipSubscriptionFooterViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hintTextView, @NonNull BBTextView rulesHint) {
    this.rootView = rootView;
    this.hintTextView = hintTextView;
    this.rulesHint = rulesHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipSubscriptionFooterViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipSubscriptionFooterViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only contributes layout parameters; addView
    // attaches afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_subscription_footer_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipSubscriptionFooterViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // If hintTextView is missing, id still holds R.id.hintTextView at the break, and rules_hint is
    // never searched.
    missingId: {
      id = R.id.hintTextView;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.rules_hint;
      BBTextView rulesHint = ViewBindings.findChildViewById(rootView, id);
      if (rulesHint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new VipSubscriptionFooterViewHolderBinding((ConstraintLayout) rootView, hintTextView,
          rulesHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
