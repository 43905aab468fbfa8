/*
 * Holds the five views of the vip_state_settings layout, four TextViews and one ImageView under a
 * ConstraintLayout root. Creation always goes through bind, reached directly or through inflate,
 * which checks the children in a fixed order and constructs the binding only when all five are
 * present. A constructed instance therefore never has a null public field, and a missing child
 * surfaces as a NullPointerException naming it.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

/**
 * A view binding class for the layout resource {@code R.layout.vip_state_settings}.
 */
public final class VipStateSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ConstraintLayout type, so callers need no cast for
   * layout-specific methods.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView vipActiveToTextView;

  @NonNull
  public final TextView vipAutoUpdateStateTextView;

  @NonNull
  public final ImageView vipIconImageView;

  @NonNull
  public final TextView vipStateTextView;

  @NonNull
  public final TextView vipSubscriptionPeriodTextView;

  private VipStateSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView vipActiveToTextView, @NonNull TextView vipAutoUpdateStateTextView,
      @NonNull ImageView vipIconImageView, @NonNull TextView vipStateTextView,
      @NonNull TextView vipSubscriptionPeriodTextView) {
    this.rootView = rootView;
    this.vipActiveToTextView = vipActiveToTextView;
    this.vipAutoUpdateStateTextView = vipAutoUpdateStateTextView;
    this.vipIconImageView = vipIconImageView;
    this.vipStateTextView = vipStateTextView;
    this.vipSubscriptionPeriodTextView = vipSubscriptionPeriodTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipStateSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipStateSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters; addView attaches
    // afterwards when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_state_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipStateSettingsBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so the break at the first null leaves it on the first
    // missing view in checking order; if vipIconImageView and vipStateTextView were both absent,
    // the message would name only vipIconImageView.
    int id;
    missingId: {
      id = R.id.vipActiveToTextView;
      TextView vipActiveToTextView = ViewBindings.findChildViewById(rootView, id);
      if (vipActiveToTextView == null) {
        break missingId;
      }

      id = R.id.vipAutoUpdateStateTextView;
      TextView vipAutoUpdateStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (vipAutoUpdateStateTextView == null) {
        break missingId;
      }

      id = R.id.vipIconImageView;
      // If the view with this id is not an ImageView, this assignment throws ClassCastException.
      ImageView vipIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipIconImageView == null) {
        break missingId;
      }

      id = R.id.vipStateTextView;
      TextView vipStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (vipStateTextView == null) {
        break missingId;
      }

      id = R.id.vipSubscriptionPeriodTextView;
      TextView vipSubscriptionPeriodTextView = ViewBindings.findChildViewById(rootView, id);
      if (vipSubscriptionPeriodTextView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the bound view is of
      // another class.
      return new VipStateSettingsBinding((ConstraintLayout) rootView, vipActiveToTextView,
          vipAutoUpdateStateTextView, vipIconImageView, vipStateTextView,
          vipSubscriptionPeriodTextView);
    }
    // getResourceName returns the package-qualified form package:id/entry, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
