/*
 * Inflates the vip_message_dialog layout and exposes its root LinearLayout, a buy button and a
 * text view. bind looks both children up by id and throws on the first one absent, so a returned
 * binding holds both.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonM;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipMessageDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PrimaryButtonM buyVipButton;

  public final TextView text;

  private VipMessageDialogBinding(LinearLayout rootView,
      PrimaryButtonM buyVipButton, TextView text) {
    this.rootView = rootView;
    this.buyVipButton = buyVipButton;
    this.text = text;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VipMessageDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VipMessageDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vip_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VipMessageDialogBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The buyVipButton field is found under the id buy_vip_button, so a failure here names that
      // id; it is checked before text.
      id = R.id.buy_vip_button;
      PrimaryButtonM buyVipButton = ViewBindings.findChildViewById(rootView, id);
      if (buyVipButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new VipMessageDialogBinding((LinearLayout) rootView, buyVipButton, text);
    }
    // Converts the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
