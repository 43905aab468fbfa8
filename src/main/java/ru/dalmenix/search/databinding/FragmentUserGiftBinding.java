/*
 * Holds typed references to the views of fragment_user_gift: a CoordinatorLayout root with 32
 * required children, one of which is wrapped in its own ViewUserGiftBinding. Both inflate methods
 * create the layout and pass the root to bind. bind looks up every child by id in the order the
 * fields are declared, stops at the first null, and throws with that id's resource name. Only a
 * fully resolved set reaches the private constructor, so every field of a returned instance is
 * non-null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class FragmentUserGiftBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButtonS bwBuyGift;

  @NonNull
  public final PrimaryButtonS bwBuyGiftBottom;

  /**
   * Holds the binding built from the included view, not the view itself. Code that needs the
   * included View or its children must go through ViewUserGiftBinding.
   */
  @NonNull
  public final ViewUserGiftBinding giftView;

  /**
   * groupBuy, groupDescription and groupMessage are ConstraintLayout Group helpers. Setting a
   * Group's visibility applies to every view it references, so each set of views can be shown or
   * hidden with one call.
   */
  @NonNull
  public final Group groupBuy;

  @NonNull
  public final Group groupDescription;

  @NonNull
  public final Group groupMessage;

  @NonNull
  public final ImageView ivMessageIcon;

  @NonNull
  public final ImageView ivPriceCoins;

  @NonNull
  public final ImageView ivPriceCoins2;

  @NonNull
  public final TaborMenuFrame menuFrame;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvGiftDescription;

  @NonNull
  public final TextView tvMessageText;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvPriceAmount;

  @NonNull
  public final TextView tvPriceAmountBottom;

  @NonNull
  public final TextView tvPriceText;

  @NonNull
  public final TextView tvPriceText2;

  @NonNull
  public final View vBuyBg;

  @NonNull
  public final View vBuyBottomSpace;

  @NonNull
  public final View vDividerMessage;

  @NonNull
  public final View vGiftBg;

  @NonNull
  public final View vGiftBottomDivider;

  @NonNull
  public final View vGiftBottomSpace;

  @NonNull
  public final View vGiftShadow;

  @NonNull
  public final View vGiftTopSpace;

  @NonNull
  public final View vGreyBgGift;

  @NonNull
  public final View vGreyBgMessage;

  @NonNull
  public final View vMessageBg;

  @NonNull
  public final View vMessageShadow;

  @NonNull
  public final CardView vgBottomBuy;

  /**
   * Parameters follow the same order as the field declarations and the lookups in bind, and bind
   * passes them by position. Adding or removing a view means changing the field, this signature,
   * the assignments and the call in bind together. Two parameters with the same type in the wrong
   * order would still compile.
   */
  private FragmentUserGiftBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButtonS bwBuyGift, @NonNull PrimaryButtonS bwBuyGiftBottom,
      @NonNull ViewUserGiftBinding giftView, @NonNull Group groupBuy,
      @NonNull Group groupDescription, @NonNull Group groupMessage, @NonNull ImageView ivMessageIcon,
      @NonNull ImageView ivPriceCoins, @NonNull ImageView ivPriceCoins2,
      @NonNull TaborMenuFrame menuFrame, @NonNull PopProgressWidget popProgressView,
      @NonNull ScrollView scrollView, @NonNull TextView tvGiftDescription,
      @NonNull TextView tvMessageText, @NonNull TextView tvMessageTitle,
      @NonNull TextView tvPriceAmount, @NonNull TextView tvPriceAmountBottom,
      @NonNull TextView tvPriceText, @NonNull TextView tvPriceText2, @NonNull View vBuyBg,
      @NonNull View vBuyBottomSpace, @NonNull View vDividerMessage, @NonNull View vGiftBg,
      @NonNull View vGiftBottomDivider, @NonNull View vGiftBottomSpace, @NonNull View vGiftShadow,
      @NonNull View vGiftTopSpace, @NonNull View vGreyBgGift, @NonNull View vGreyBgMessage,
      @NonNull View vMessageBg, @NonNull View vMessageShadow, @NonNull CardView vgBottomBuy) {
    this.rootView = rootView;
    this.bwBuyGift = bwBuyGift;
    this.bwBuyGiftBottom = bwBuyGiftBottom;
    this.giftView = giftView;
    this.groupBuy = groupBuy;
    this.groupDescription = groupDescription;
    this.groupMessage = groupMessage;
    this.ivMessageIcon = ivMessageIcon;
    this.ivPriceCoins = ivPriceCoins;
    this.ivPriceCoins2 = ivPriceCoins2;
    this.menuFrame = menuFrame;
    this.popProgressView = popProgressView;
    this.scrollView = scrollView;
    this.tvGiftDescription = tvGiftDescription;
    this.tvMessageText = tvMessageText;
    this.tvMessageTitle = tvMessageTitle;
    this.tvPriceAmount = tvPriceAmount;
    this.tvPriceAmountBottom = tvPriceAmountBottom;
    this.tvPriceText = tvPriceText;
    this.tvPriceText2 = tvPriceText2;
    this.vBuyBg = vBuyBg;
    this.vBuyBottomSpace = vBuyBottomSpace;
    this.vDividerMessage = vDividerMessage;
    this.vGiftBg = vGiftBg;
    this.vGiftBottomDivider = vGiftBottomDivider;
    this.vGiftBottomSpace = vGiftBottomSpace;
    this.vGiftShadow = vGiftShadow;
    this.vGiftTopSpace = vGiftTopSpace;
    this.vGreyBgGift = vGreyBgGift;
    this.vGreyBgMessage = vGreyBgMessage;
    this.vMessageBg = vMessageBg;
    this.vMessageShadow = vMessageShadow;
    this.vgBottomBuy = vgBottomBuy;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that bind received, unchanged.
    return rootView;
  }

  @NonNull
  public static FragmentUserGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container is available to turn the root's layout attributes into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes the call return the layout root rather than the parent,
    // and bind needs that root. Attaching afterwards with addView requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserGiftBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The 32 lookups run in field order and the first null ends them. If both ivPriceCoins2 and
    // vgBottomBuy are missing, the message names ivPriceCoins2 and no later lookup runs.
    missingId: {
      id = R.id.bwBuyGift;
      PrimaryButtonS bwBuyGift = ViewBindings.findChildViewById(rootView, id);
      if (bwBuyGift == null) {
        break missingId;
      }

      id = R.id.bwBuyGiftBottom;
      PrimaryButtonS bwBuyGiftBottom = ViewBindings.findChildViewById(rootView, id);
      if (bwBuyGiftBottom == null) {
        break missingId;
      }

      id = R.id.giftView;
      // Looked up as a plain View because it becomes the root of a nested binding rather than
      // being stored directly.
      View giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }
      // Only a null from findChildViewById leads to the missing-id message. An exception thrown by
      // ViewUserGiftBinding.bind leaves this method as it is, and the lookups after it are
      // skipped.
      ViewUserGiftBinding binding_giftView = ViewUserGiftBinding.bind(giftView);

      id = R.id.groupBuy;
      // findChildViewById returns the Group helper itself, not the views it references, so a Group
      // with no referenced views still passes this check.
      Group groupBuy = ViewBindings.findChildViewById(rootView, id);
      if (groupBuy == null) {
        break missingId;
      }

      id = R.id.groupDescription;
      Group groupDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupDescription == null) {
        break missingId;
      }

      id = R.id.groupMessage;
      Group groupMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupMessage == null) {
        break missingId;
      }

      id = R.id.ivMessageIcon;
      ImageView ivMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageIcon == null) {
        break missingId;
      }

      id = R.id.ivPriceCoins;
      ImageView ivPriceCoins = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceCoins == null) {
        break missingId;
      }

      id = R.id.ivPriceCoins2;
      ImageView ivPriceCoins2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceCoins2 == null) {
        break missingId;
      }

      id = R.id.menuFrame;
      TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvGiftDescription;
      TextView tvGiftDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftDescription == null) {
        break missingId;
      }

      id = R.id.tvMessageText;
      TextView tvMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageText == null) {
        break missingId;
      }

      id = R.id.tvMessageTitle;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tvPriceAmount;
      TextView tvPriceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAmount == null) {
        break missingId;
      }

      id = R.id.tvPriceAmountBottom;
      TextView tvPriceAmountBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAmountBottom == null) {
        break missingId;
      }

      id = R.id.tvPriceText;
      TextView tvPriceText = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceText == null) {
        break missingId;
      }

      id = R.id.tvPriceText2;
      TextView tvPriceText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceText2 == null) {
        break missingId;
      }

      id = R.id.vBuyBg;
      View vBuyBg = ViewBindings.findChildViewById(rootView, id);
      if (vBuyBg == null) {
        break missingId;
      }

      id = R.id.vBuyBottomSpace;
      View vBuyBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (vBuyBottomSpace == null) {
        break missingId;
      }

      id = R.id.vDividerMessage;
      View vDividerMessage = ViewBindings.findChildViewById(rootView, id);
      if (vDividerMessage == null) {
        break missingId;
      }

      id = R.id.vGiftBg;
      View vGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (vGiftBg == null) {
        break missingId;
      }

      id = R.id.vGiftBottomDivider;
      View vGiftBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vGiftBottomDivider == null) {
        break missingId;
      }

      id = R.id.vGiftBottomSpace;
      View vGiftBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (vGiftBottomSpace == null) {
        break missingId;
      }

      id = R.id.vGiftShadow;
      View vGiftShadow = ViewBindings.findChildViewById(rootView, id);
      if (vGiftShadow == null) {
        break missingId;
      }

      id = R.id.vGiftTopSpace;
      View vGiftTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (vGiftTopSpace == null) {
        break missingId;
      }

      id = R.id.vGreyBgGift;
      View vGreyBgGift = ViewBindings.findChildViewById(rootView, id);
      if (vGreyBgGift == null) {
        break missingId;
      }

      id = R.id.vGreyBgMessage;
      View vGreyBgMessage = ViewBindings.findChildViewById(rootView, id);
      if (vGreyBgMessage == null) {
        break missingId;
      }

      id = R.id.vMessageBg;
      View vMessageBg = ViewBindings.findChildViewById(rootView, id);
      if (vMessageBg == null) {
        break missingId;
      }

      id = R.id.vMessageShadow;
      View vMessageShadow = ViewBindings.findChildViewById(rootView, id);
      if (vMessageShadow == null) {
        break missingId;
      }

      // Last of the 32 lookups; reaching the return below means every required view was found.
      id = R.id.vgBottomBuy;
      CardView vgBottomBuy = ViewBindings.findChildViewById(rootView, id);
      if (vgBottomBuy == null) {
        break missingId;
      }

      // binding_giftView takes the giftView slot in place of the raw view. The cast throws
      // ClassCastException if the root is not a CoordinatorLayout, and it runs only after every
      // lookup has succeeded.
      return new FragmentUserGiftBinding((CoordinatorLayout) rootView, bwBuyGift, bwBuyGiftBottom,
          binding_giftView, groupBuy, groupDescription, groupMessage, ivMessageIcon, ivPriceCoins,
          ivPriceCoins2, menuFrame, popProgressView, scrollView, tvGiftDescription, tvMessageText,
          tvMessageTitle, tvPriceAmount, tvPriceAmountBottom, tvPriceText, tvPriceText2, vBuyBg,
          vBuyBottomSpace, vDividerMessage, vGiftBg, vGiftBottomDivider, vGiftBottomSpace,
          vGiftShadow, vGiftTopSpace, vGreyBgGift, vGreyBgMessage, vMessageBg, vMessageShadow,
          vgBottomBuy);
    }
    // id still holds the value from the lookup that broke out, so getResourceName yields that
    // view's full "package:id/name" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
