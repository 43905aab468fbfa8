/*
 * Binds one service_item entry to seven typed references: the FrameLayout root, two images, a
 * linear cost layout and three texts. inflate creates the entry and hands the root to bind, which
 * resolves the six child views by id in declaration order. bind throws on the first id it cannot
 * find; otherwise it returns a binding in which no field is null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ServiceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final LinearLayout costLayout;

  @NonNull
  public final TextView serviceCostText;

  @NonNull
  public final TextView serviceFreeText;

  @NonNull
  public final ImageView serviceIcon;

  @NonNull
  public final TextView serviceText;

  private ServiceItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView coins,
      @NonNull LinearLayout costLayout, @NonNull TextView serviceCostText,
      @NonNull TextView serviceFreeText, @NonNull ImageView serviceIcon,
      @NonNull TextView serviceText) {
    this.rootView = rootView;
    this.coins = coins;
    this.costLayout = costLayout;
    this.serviceCostText = serviceCostText;
    this.serviceFreeText = serviceFreeText;
    this.serviceIcon = serviceIcon;
    this.serviceText = serviceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_ attributes on the item's root are dropped. The
    // three-argument form keeps them by passing the container as parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root comes back unattached whatever attachToParent is, because this call always
    // passes false.
    View root = inflater.inflate(R.layout.service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceItemBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Lookups run in the same order as the constructor parameters. The first null ends the block
    // with id still holding that view's id, and the later views are not searched.
    missingId: {
      id = R.id.coins;
      ImageView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.cost_layout;
      LinearLayout costLayout = ViewBindings.findChildViewById(rootView, id);
      if (costLayout == null) {
        break missingId;
      }

      id = R.id.service_cost_text;
      TextView serviceCostText = ViewBindings.findChildViewById(rootView, id);
      if (serviceCostText == null) {
        break missingId;
      }

      id = R.id.service_free_text;
      TextView serviceFreeText = ViewBindings.findChildViewById(rootView, id);
      if (serviceFreeText == null) {
        break missingId;
      }

      id = R.id.service_icon;
      ImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = R.id.service_text;
      TextView serviceText = ViewBindings.findChildViewById(rootView, id);
      if (serviceText == null) {
        break missingId;
      }

      // Binding requires the root to be a FrameLayout. A layout whose root is another type fails
      // here with ClassCastException, after all lookups have passed.
      return new ServiceItemBinding((FrameLayout) rootView, coins, costLayout, serviceCostText,
          serviceFreeText, serviceIcon, serviceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
