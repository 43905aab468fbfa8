/*
 * Binds the fragment_balance_payment layout, a LinearLayout root holding a TextView and a
 * PrimaryButtonXS. The inflate overloads create the tree and pass its root to bind. bind resolves
 * balanceView and then paymentView, and either returns a binding with both or throws naming the
 * missing one.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXS;

public final class FragmentBalancePaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceView;

  @NonNull
  public final PrimaryButtonXS paymentView;

  private FragmentBalancePaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balanceView, @NonNull PrimaryButtonXS paymentView) {
    this.rootView = rootView;
    this.balanceView = balanceView;
    this.paymentView = paymentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalancePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, since there is no parent to attach to or to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalancePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself, not parent, because attachToRoot is false. The optional
    // addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_balance_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalancePaymentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still set to that view's id. If balanceView is missing,
    // paymentView is not searched and the error names balanceView.
    missingId: {
      id = R.id.balanceView;
      TextView balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }

      id = R.id.paymentView;
      PrimaryButtonXS paymentView = ViewBindings.findChildViewById(rootView, id);
      if (paymentView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise it throws ClassCastException.
      return new FragmentBalancePaymentBinding((LinearLayout) rootView, balanceView, paymentView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
