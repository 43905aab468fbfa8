/*
 * Holds typed references to the views of the heart-offer layout: accept and reject buttons, the
 * user name and photo views, a progress widget and several containers under a CoordinatorLayout
 * root. The inflate overloads inflate the layout without attaching it, attach it by hand when
 * asked, and then call bind. bind looks up all eleven child ids in a fixed order and builds the
 * instance only if each one is found. The first absent id stops it with a NullPointerException
 * whose message carries that id's resource name. No nested bindings are involved, so every field
 * is a view taken directly from the root's descendants.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsView;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class FragmentHeartOfferedBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout because bind casts the root to that type; getRoot is
   * the only accessor.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButtonS bwAcceptOffer;

  @NonNull
  public final PrimaryButtonS bwRejectOffer;

  @NonNull
  public final ImageView ivHearts;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final ScrollView svRoot;

  @NonNull
  public final TaborUserNameText tvUserName;

  @NonNull
  public final TextView tvYourHeartWillTake;

  @NonNull
  public final UserPhotoHeartsView userPhotoHeartsView;

  @NonNull
  public final FrameLayout vgNewCouples;

  @NonNull
  public final CardView vgNewCouplesBottom;

  @NonNull
  public final RelativeLayout vgUserName;

  /**
   * Private, so bind is the only way to build an instance and every field has passed its null
   * check.
   */
  private FragmentHeartOfferedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButtonS bwAcceptOffer, @NonNull PrimaryButtonS bwRejectOffer,
      @NonNull ImageView ivHearts, @NonNull PopProgressWidget popProgressView,
      @NonNull ScrollView svRoot, @NonNull TaborUserNameText tvUserName,
      @NonNull TextView tvYourHeartWillTake, @NonNull UserPhotoHeartsView userPhotoHeartsView,
      @NonNull FrameLayout vgNewCouples, @NonNull CardView vgNewCouplesBottom,
      @NonNull RelativeLayout vgUserName) {
    this.rootView = rootView;
    this.bwAcceptOffer = bwAcceptOffer;
    this.bwRejectOffer = bwRejectOffer;
    this.ivHearts = ivHearts;
    this.popProgressView = popProgressView;
    this.svRoot = svRoot;
    this.tvUserName = tvUserName;
    this.tvYourHeartWillTake = tvYourHeartWillTake;
    this.userPhotoHeartsView = userPhotoHeartsView;
    this.vgNewCouples = vgNewCouples;
    this.vgNewCouplesBottom = vgNewCouplesBottom;
    this.vgUserName = vgUserName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeartOfferedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built for the root, so its layout attributes from
    // XML take effect only once it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeartOfferedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater create layout params; attaching is always false here, so
    // the returned view is the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_heart_offered, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws after the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHeartOfferedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // Checked in this order with only the first failure reported: if both bwAcceptOffer and
      // vgUserName are absent, the error names bwAcceptOffer.
      id = R.id.bwAcceptOffer;
      // The generic lookup casts implicitly, so a view of another class under this id throws
      // ClassCastException here rather than returning null.
      PrimaryButtonS bwAcceptOffer = ViewBindings.findChildViewById(rootView, id);
      if (bwAcceptOffer == null) {
        break missingId;
      }

      id = R.id.bwRejectOffer;
      PrimaryButtonS bwRejectOffer = ViewBindings.findChildViewById(rootView, id);
      if (bwRejectOffer == null) {
        break missingId;
      }

      id = R.id.ivHearts;
      ImageView ivHearts = ViewBindings.findChildViewById(rootView, id);
      if (ivHearts == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.svRoot;
      ScrollView svRoot = ViewBindings.findChildViewById(rootView, id);
      if (svRoot == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      // The declared type sets the implicit cast, so the view under this id must be a
      // TaborUserNameText or the assignment throws.
      TaborUserNameText tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvYourHeartWillTake;
      TextView tvYourHeartWillTake = ViewBindings.findChildViewById(rootView, id);
      if (tvYourHeartWillTake == null) {
        break missingId;
      }

      id = R.id.userPhotoHeartsView;
      UserPhotoHeartsView userPhotoHeartsView = ViewBindings.findChildViewById(rootView, id);
      if (userPhotoHeartsView == null) {
        break missingId;
      }

      id = R.id.vgNewCouples;
      FrameLayout vgNewCouples = ViewBindings.findChildViewById(rootView, id);
      if (vgNewCouples == null) {
        break missingId;
      }

      id = R.id.vgNewCouplesBottom;
      CardView vgNewCouplesBottom = ViewBindings.findChildViewById(rootView, id);
      if (vgNewCouplesBottom == null) {
        break missingId;
      }

      id = R.id.vgUserName;
      RelativeLayout vgUserName = ViewBindings.findChildViewById(rootView, id);
      if (vgUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a CoordinatorLayout,
      // even when every child lookup succeeded.
      return new FragmentHeartOfferedBinding((CoordinatorLayout) rootView, bwAcceptOffer,
          bwRejectOffer, ivHearts, popProgressView, svRoot, tvUserName, tvYourHeartWillTake,
          userPhotoHeartsView, vgNewCouples, vgNewCouplesBottom, vgUserName);
    }
    // Reached only through a break; id is the first id that returned null, and getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
