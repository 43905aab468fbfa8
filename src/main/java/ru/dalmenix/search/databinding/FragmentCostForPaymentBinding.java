/*
 * Wraps the fragment_cost_for_payment layout in a typed holder: inflate builds the view tree and
 * passes it to bind, which requires the root to be a FrameLayout and to contain a TextView with id
 * costForPaymentText. The root is stored twice, as rootView and as costForPaymentLayout, so both
 * refer to one view. FragmentCreateRenleLioBinding calls bind directly on an included copy of this
 * layout rather than inflating it.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class FragmentCostForPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout costForPaymentLayout;

  @NonNull
  public final TextView costForPaymentText;

  private FragmentCostForPaymentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout costForPaymentLayout, @NonNull TextView costForPaymentText) {
    this.rootView = rootView;
    this.costForPaymentLayout = costForPaymentLayout;
    this.costForPaymentText = costForPaymentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCostForPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCostForPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent goes to the inflater with attach set to false so layout params can be taken from it
    // without adding the view; adding happens only in the next step, which needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cost_for_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCostForPaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view message.
      FrameLayout costForPaymentLayout = (FrameLayout) rootView;

      id = R.id.costForPaymentText;
      TextView costForPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (costForPaymentText == null) {
        break missingId;
      }

      return new FragmentCostForPaymentBinding((FrameLayout) rootView, costForPaymentLayout,
          costForPaymentText);
    }
    // The int id becomes its resource name, so a missing costForPaymentText is reported by the
    // name of R.id.costForPaymentText, not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
