/*
 * Binds the buy_stickers_group_dialog layout, exposing ten child views of a FrameLayout root: cost
 * and not-enough frames with their texts, the pay button, a progress frame, the group's name and
 * count texts, its RecyclerView and a hint text. Either inflate method produces the tree and
 * defers to bind, which resolves each child by id in a fixed order and either returns a complete
 * binding or throws. Callers that already hold an inflated tree call bind directly. The binding
 * keeps only the view references it was built with.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;

public final class BuyStickersGroupDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value of getRoot. It is kept private, while the children
   * are public final fields that are non-null once bind succeeds.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout costLayout;

  @NonNull
  public final TextView costText;

  @NonNull
  public final FrameLayout notEnoughLayout;

  @NonNull
  public final TextView notEnoughText;

  @NonNull
  public final PrimaryButtonXL payButton;

  @NonNull
  public final FrameLayout progressFrameView;

  @NonNull
  public final TextView stickersGroupCountText;

  @NonNull
  public final TextView stickersGroupNameText;

  @NonNull
  public final RecyclerView stickersGroupRecycler;

  @NonNull
  public final TextView vipUsersHint;

  /**
   * Private so that bindings are only made by bind, after every lookup has returned a view.
   */
  private BuyStickersGroupDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout costLayout, @NonNull TextView costText,
      @NonNull FrameLayout notEnoughLayout, @NonNull TextView notEnoughText,
      @NonNull PrimaryButtonXL payButton, @NonNull FrameLayout progressFrameView,
      @NonNull TextView stickersGroupCountText, @NonNull TextView stickersGroupNameText,
      @NonNull RecyclerView stickersGroupRecycler, @NonNull TextView vipUsersHint) {
    this.rootView = rootView;
    this.costLayout = costLayout;
    this.costText = costText;
    this.notEnoughLayout = notEnoughLayout;
    this.notEnoughText = notEnoughText;
    this.payButton = payButton;
    this.progressFrameView = progressFrameView;
    this.stickersGroupCountText = stickersGroupCountText;
    this.stickersGroupNameText = stickersGroupNameText;
    this.stickersGroupRecycler = stickersGroupRecycler;
    this.vipUsersHint = vipUsersHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyStickersGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, so the root comes back detached for
    // the caller to add elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyStickersGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false. The parent only lends layout params,
    // and attachment happens through addView so the returned binding still wraps the dialog's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.buy_stickers_group_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyStickersGroupDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Checks run in field order, so when several views are missing only the first is reported,
    // cost_layout before cost_text and so on. id always holds the last id tried.
    missingId: {
      id = R.id.cost_layout;
      FrameLayout costLayout = ViewBindings.findChildViewById(rootView, id);
      if (costLayout == null) {
        break missingId;
      }

      id = R.id.cost_text;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.not_enough_layout;
      FrameLayout notEnoughLayout = ViewBindings.findChildViewById(rootView, id);
      if (notEnoughLayout == null) {
        break missingId;
      }

      id = R.id.not_enough_text;
      TextView notEnoughText = ViewBindings.findChildViewById(rootView, id);
      if (notEnoughText == null) {
        break missingId;
      }

      id = R.id.pay_button;
      PrimaryButtonXL payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.progress_frame_view;
      FrameLayout progressFrameView = ViewBindings.findChildViewById(rootView, id);
      if (progressFrameView == null) {
        break missingId;
      }

      id = R.id.stickers_group_count_text;
      TextView stickersGroupCountText = ViewBindings.findChildViewById(rootView, id);
      if (stickersGroupCountText == null) {
        break missingId;
      }

      id = R.id.stickers_group_name_text;
      TextView stickersGroupNameText = ViewBindings.findChildViewById(rootView, id);
      if (stickersGroupNameText == null) {
        break missingId;
      }

      id = R.id.stickers_group_recycler;
      RecyclerView stickersGroupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stickersGroupRecycler == null) {
        break missingId;
      }

      id = R.id.vip_users_hint;
      TextView vipUsersHint = ViewBindings.findChildViewById(rootView, id);
      if (vipUsersHint == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's FrameLayout root. Passing some other view throws
      // ClassCastException even after all ten children were found.
      return new BuyStickersGroupDialogBinding((FrameLayout) rootView, costLayout, costText,
          notEnoughLayout, notEnoughText, payButton, progressFrameView, stickersGroupCountText,
          stickersGroupNameText, stickersGroupRecycler, vipUsersHint);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
