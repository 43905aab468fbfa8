/*
 * Gives typed access to the seven children of the vip_subscription_item_view_holder layout: five
 * TextViews, a RadioWidget and a plain View, under a MaterialCardView root. bind is the only path
 * to an instance, whether called on an existing view or through inflate. It validates every child
 * before the private constructor stores them, so a constructed binding never holds a null field.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.RadioWidget;

/**
 * A view binding class for the layout resource {@code R.layout.vip_subscription_item_view_holder}.
 */
public final class VipSubscriptionItemViewHolderBinding implements ViewBinding {
  /**
   * getRoot returns this with the MaterialCardView type, so card-specific methods are available to
   * callers without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView ecoTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final RadioWidget radioWidget;

  @NonNull
  public final TextView specialTextView;

  /**
   * Typed as plain View, so a view of any class carrying the strokeView id satisfies bind; only
   * its presence is checked.
   */
  @NonNull
  public final View strokeView;

  private VipSubscriptionItemViewHolderBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView discountTextView, @NonNull TextView durationTextView,
      @NonNull TextView ecoTextView, @NonNull TextView priceTextView,
      @NonNull RadioWidget radioWidget, @NonNull TextView specialTextView,
      @NonNull View strokeView) {
    this.rootView = rootView;
    this.discountTextView = discountTextView;
    this.durationTextView = durationTextView;
    this.ecoTextView = ecoTextView;
    this.priceTextView = priceTextView;
    this.radioWidget = radioWidget;
    this.specialTextView = specialTextView;
    this.strokeView = strokeView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VipSubscriptionItemViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipSubscriptionItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.vip_subscription_item_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipSubscriptionItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order with id written first; if priceTextView is missing, the
    // three earlier lookups succeed, id is left at R.id.priceTextView, and the break skips to the
    // throw, so radioWidget, specialTextView and strokeView are never searched.
    missingId: {
      id = R.id.discountTextView;
      TextView discountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.ecoTextView;
      TextView ecoTextView = ViewBindings.findChildViewById(rootView, id);
      if (ecoTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.radioWidget;
      // A view with this id that is not a RadioWidget makes this assignment throw
      // ClassCastException.
      RadioWidget radioWidget = ViewBindings.findChildViewById(rootView, id);
      if (radioWidget == null) {
        break missingId;
      }

      id = R.id.specialTextView;
      TextView specialTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialTextView == null) {
        break missingId;
      }

      id = R.id.strokeView;
      View strokeView = ViewBindings.findChildViewById(rootView, id);
      if (strokeView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a MaterialCardView.
      return new VipSubscriptionItemViewHolderBinding((MaterialCardView) rootView, discountTextView,
          durationTextView, ecoTextView, priceTextView, radioWidget, specialTextView, strokeView);
    }
    // The name comes back package-qualified, as package:id/entry, and completes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
