/*
 * Binds the service_vip_help layout, a LinearLayout root with one extra-large primary buy button,
 * so callers can reach that button without looking it up by id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;

public final class ServiceVipHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonXL buyVipButton;

  private ServiceVipHelpBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonXL buyVipButton) {
    this.rootView = rootView;
    this.buyVipButton = buyVipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceVipHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceVipHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own LinearLayout, which bind needs.
    // Attachment, if asked for, is a separate addView on the non-null parent.
    View root = inflater.inflate(R.layout.service_vip_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceVipHelpBinding bind(@NonNull View rootView) {
    int id = R.id.buy_vip_button;
    // If a view with this id exists but is not a PrimaryButtonXL, the cast in the generic lookup
    // throws ClassCastException instead of the missing-view error.
    PrimaryButtonXL buyVipButton = ViewBindings.findChildViewById(rootView, id);
    if (buyVipButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ServiceVipHelpBinding((LinearLayout) rootView, buyVipButton);
  }
}
