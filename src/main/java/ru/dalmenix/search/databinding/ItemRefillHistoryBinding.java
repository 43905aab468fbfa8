/*
 * Holds typed references to the seven required child views of the item_refill_history layout,
 * which has a ConstraintLayout root. inflate builds the tree and passes it to bind. bind resolves
 * every child by id in a fixed order and stops at the first one missing. Only a complete set
 * reaches the private constructor, so each public final field of a returned binding refers to a
 * found view.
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

public final class ItemRefillHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCoins;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceText;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLogMessage;

  @NonNull
  public final View vBottomDivider;

  private ItemRefillHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCoins,
      @NonNull TextView tvBalance, @NonNull TextView tvBalanceText, @NonNull TextView tvCash,
      @NonNull TextView tvDate, @NonNull TextView tvLogMessage, @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.ivCoins = ivCoins;
    this.tvBalance = tvBalance;
    this.tvBalanceText = tvBalanceText;
    this.tvCash = tvCash;
    this.tvDate = tvDate;
    this.tvLogMessage = tvLogMessage;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefillHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefillHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it generate layout params, and the
    // addView below does the attaching; a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_refill_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefillHistoryBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // All seven lookups must succeed for the return at the end of the block to run; each failed
    // one jumps straight to the throw after the block, skipping the lookups that follow it.
    missingId: {
      id = R.id.ivCoins;
      // The lookup covers descendants of the root only, and the result is cast to the declared
      // type. A view of a different class under this id therefore throws ClassCastException
      // instead of being reported as missing.
      ImageView ivCoins = ViewBindings.findChildViewById(rootView, id);
      if (ivCoins == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBalanceText;
      TextView tvBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceText == null) {
        break missingId;
      }

      id = R.id.tvCash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLogMessage;
      TextView tvLogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLogMessage == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      // vBottomDivider is typed as plain View, so any view class carrying this id is accepted.
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ItemRefillHistoryBinding((ConstraintLayout) rootView, ivCoins, tvBalance,
          tvBalanceText, tvCash, tvDate, tvLogMessage, vBottomDivider);
    }
    // getResourceName yields the full package:id/entry form. If tvCash and tvDate are both absent,
    // only tvCash is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
