/*
 * Binds the fragment_gift_purchase_dialog layout, exposing a PrimaryButtonL and a description
 * TextView under a LinearLayout root. inflate builds the tree and calls bind, which looks up
 * bwPurchase then tvDescription and builds the binding only when both exist; otherwise it throws a
 * NullPointerException naming the missing ID.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

public final class FragmentGiftPurchaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL bwPurchase;

  @NonNull
  public final TextView tvDescription;

  private FragmentGiftPurchaseDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL bwPurchase, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.bwPurchase = bwPurchase;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater attaching, so the root is added to parent at most once, by
    // addView below; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gift_purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftPurchaseDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the throw below reports the right view: if bwPurchase is
    // missing, tvDescription is never searched and the message names bwPurchase.
    missingId: {
      id = R.id.bwPurchase;
      PrimaryButtonL bwPurchase = ViewBindings.findChildViewById(rootView, id);
      if (bwPurchase == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new FragmentGiftPurchaseDialogBinding((LinearLayout) rootView, bwPurchase,
          tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
