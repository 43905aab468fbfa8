/*
 * Inflates the vip_friendship_message_dialog layout and exposes its root LinearLayout, two buttons
 * and a text view. bind looks each child up by id and throws on the first one absent, so a
 * returned binding holds all three views.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonL;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipFriendshipMessageDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PrimaryButtonL buyVipButton;

  public final PrimaryButtonL friendshipButton;

  public final TextView text;

  private VipFriendshipMessageDialogBinding(LinearLayout rootView,
      PrimaryButtonL buyVipButton, PrimaryButtonL friendshipButton,
      TextView text) {
    this.rootView = rootView;
    this.buyVipButton = buyVipButton;
    this.friendshipButton = friendshipButton;
    this.text = text;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VipFriendshipMessageDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VipFriendshipMessageDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vip_friendship_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VipFriendshipMessageDialogBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is buyVipButton, friendshipButton, text; with several missing, the message names the
    // earliest in that order.
    missingId: {
      // The buyVipButton field is found under the snake-case id buy_vip_button, so an error
      // message shows that name, not the field name.
      id = R.id.buy_vip_button;
      PrimaryButtonL buyVipButton = ViewBindings.findChildViewById(rootView, id);
      if (buyVipButton == null) {
        break missingId;
      }

      id = R.id.friendshipButton;
      PrimaryButtonL friendshipButton = ViewBindings.findChildViewById(rootView, id);
      if (friendshipButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new VipFriendshipMessageDialogBinding((LinearLayout) rootView, buyVipButton,
          friendshipButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
