/*
 * Holds typed references to the views of the give-gift layout so callers reach them without
 * repeated id searches. A caller either inflates the layout through an inflate overload, both of
 * which end in bind, or passes an already inflated root straight to bind. bind looks up each
 * required id in a fixed order and wraps the purchaseGift subtree in its own
 * ViewPurchaseGiftBinding. It builds the instance only when every lookup succeeds; the first
 * absent id stops it with a NullPointerException that names that id. The fields are final, so one
 * instance stays tied to the one view tree it was bound from.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.ProfileItemWidget;
import ru.dalmenix.search2.widgets.RadioWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentGiveGiftBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout because bind casts the root to that type; callers
   * reach it through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButtonL bwGiveGift;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final ProfileItemWidget profileItemWidget;

  /**
   * A nested binding rather than a view: its root is the view found under R.id.purchaseGift, and
   * the views inside it are reached through that binding's own fields.
   */
  @NonNull
  public final ViewPurchaseGiftBinding purchaseGift;

  @NonNull
  public final RadioWidget rwAnonymous;

  @NonNull
  public final RadioWidget rwPrivate;

  @NonNull
  public final RadioWidget rwPublic;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputWidget tiwMessage;

  @NonNull
  public final TextView tvAddRecipient;

  @NonNull
  public final TextView tvChangeRecipient;

  @NonNull
  public final View vChangeRecipientBottomAnchor;

  @NonNull
  public final View vChangeRecipientCenter;

  @NonNull
  public final View vChangeRecipientTopAnchor;

  @NonNull
  public final FrameLayout vgAddRecipient;

  @NonNull
  public final FrameLayout vgChangeRecipient;

  /**
   * Private, so bind is the only way to create an instance and no instance can hold a field that
   * skipped the null checks.
   */
  private FragmentGiveGiftBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButtonL bwGiveGift, @NonNull PopProgressWidget popProgressView,
      @NonNull ProfileItemWidget profileItemWidget, @NonNull ViewPurchaseGiftBinding purchaseGift,
      @NonNull RadioWidget rwAnonymous, @NonNull RadioWidget rwPrivate,
      @NonNull RadioWidget rwPublic, @NonNull NestedScrollView scrollView,
      @NonNull TextInputWidget tiwMessage, @NonNull TextView tvAddRecipient,
      @NonNull TextView tvChangeRecipient, @NonNull View vChangeRecipientBottomAnchor,
      @NonNull View vChangeRecipientCenter, @NonNull View vChangeRecipientTopAnchor,
      @NonNull FrameLayout vgAddRecipient, @NonNull FrameLayout vgChangeRecipient) {
    this.rootView = rootView;
    this.bwGiveGift = bwGiveGift;
    this.popProgressView = popProgressView;
    this.profileItemWidget = profileItemWidget;
    this.purchaseGift = purchaseGift;
    this.rwAnonymous = rwAnonymous;
    this.rwPrivate = rwPrivate;
    this.rwPublic = rwPublic;
    this.scrollView = scrollView;
    this.tiwMessage = tiwMessage;
    this.tvAddRecipient = tvAddRecipient;
    this.tvChangeRecipient = tvChangeRecipient;
    this.vChangeRecipientBottomAnchor = vChangeRecipientBottomAnchor;
    this.vChangeRecipientCenter = vChangeRecipientCenter;
    this.vChangeRecipientTopAnchor = vChangeRecipientTopAnchor;
    this.vgAddRecipient = vgAddRecipient;
    this.vgChangeRecipient = vgChangeRecipient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object that was passed to bind, so code that only knows the ViewBinding
    // interface can attach or inspect the layout root.
    return rootView;
  }

  @NonNull
  public static FragmentGiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout attributes from XML are not applied until it is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiveGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attaching is
    // always false here and done by hand below, so the returned view is the inflated root itself
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_give_gift, parent, false);
    // A true attachToParent requires a non-null parent; with a null parent the addView call below
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGiveGiftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // Ids are checked in this order, and only the first missing one is reported: if both
      // rwPrivate and tvAddRecipient are absent, the error names rwPrivate.
      id = R.id.bwGiveGift;
      // findChildViewById searches the root's descendants and is generic, so the assignment casts
      // implicitly; a view of another class under this id throws ClassCastException here instead
      // of returning null.
      PrimaryButtonL bwGiveGift = ViewBindings.findChildViewById(rootView, id);
      if (bwGiveGift == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.profileItemWidget;
      ProfileItemWidget profileItemWidget = ViewBindings.findChildViewById(rootView, id);
      if (profileItemWidget == null) {
        break missingId;
      }

      id = R.id.purchaseGift;
      // Fetched as a plain View because it serves only as the root handed to the nested binding.
      View purchaseGift = ViewBindings.findChildViewById(rootView, id);
      if (purchaseGift == null) {
        break missingId;
      }
      // The nested binding is built at once, so any exception from its bind surfaces before the
      // remaining ids below are checked.
      ViewPurchaseGiftBinding binding_purchaseGift = ViewPurchaseGiftBinding.bind(purchaseGift);

      id = R.id.rwAnonymous;
      RadioWidget rwAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (rwAnonymous == null) {
        break missingId;
      }

      id = R.id.rwPrivate;
      RadioWidget rwPrivate = ViewBindings.findChildViewById(rootView, id);
      if (rwPrivate == null) {
        break missingId;
      }

      id = R.id.rwPublic;
      RadioWidget rwPublic = ViewBindings.findChildViewById(rootView, id);
      if (rwPublic == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tiwMessage;
      TextInputWidget tiwMessage = ViewBindings.findChildViewById(rootView, id);
      if (tiwMessage == null) {
        break missingId;
      }

      id = R.id.tvAddRecipient;
      TextView tvAddRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRecipient == null) {
        break missingId;
      }

      id = R.id.tvChangeRecipient;
      TextView tvChangeRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRecipient == null) {
        break missingId;
      }

      id = R.id.vChangeRecipientBottomAnchor;
      View vChangeRecipientBottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vChangeRecipientBottomAnchor == null) {
        break missingId;
      }

      id = R.id.vChangeRecipientCenter;
      View vChangeRecipientCenter = ViewBindings.findChildViewById(rootView, id);
      if (vChangeRecipientCenter == null) {
        break missingId;
      }

      id = R.id.vChangeRecipientTopAnchor;
      View vChangeRecipientTopAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vChangeRecipientTopAnchor == null) {
        break missingId;
      }

      id = R.id.vgAddRecipient;
      FrameLayout vgAddRecipient = ViewBindings.findChildViewById(rootView, id);
      if (vgAddRecipient == null) {
        break missingId;
      }

      id = R.id.vgChangeRecipient;
      FrameLayout vgChangeRecipient = ViewBindings.findChildViewById(rootView, id);
      if (vgChangeRecipient == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast still throws ClassCastException if the
      // root passed to bind is not a CoordinatorLayout.
      return new FragmentGiveGiftBinding((CoordinatorLayout) rootView, bwGiveGift, popProgressView,
          profileItemWidget, binding_purchaseGift, rwAnonymous, rwPrivate, rwPublic, scrollView,
          tiwMessage, tvAddRecipient, tvChangeRecipient, vChangeRecipientBottomAnchor,
          vChangeRecipientCenter, vChangeRecipientTopAnchor, vgAddRecipient, vgChangeRecipient);
    }
    // Reached only through a break, with id holding the first id that came back null;
    // getResourceName gives its package:type/entry name, so the message shows a readable name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
