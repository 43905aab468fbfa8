/*
 * Binds the fragment_create_heart_offer layout, whose root must be a CoordinatorLayout, to ten
 * typed child views plus one nested binding. inflate builds the tree and hands it to bind, which
 * looks up each id in field order and stops at the first one absent, reporting it by resource
 * name. The included cost block is found as a plain View and passed to
 * FragmentCostForPaymentBinding.bind, so this class keeps that helper's binding rather than the
 * raw view. All fields are final and set only by the private constructor, so callers read a fixed
 * set of views for the life of the binding.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class FragmentCreateRenleLioBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButtonL bwOfferHeart;

  /**
   * A binding, not a view: its getRoot() is the included FrameLayout and its costForPaymentText is
   * the text inside it.
   */
  @NonNull
  public final FragmentCostForPaymentBinding costForPayment;

  @NonNull
  public final ImageView ivHearts;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final ScrollView svRoot;

  @NonNull
  public final TaborUserNameText tvUserName;

  @NonNull
  public final TextView tvYouWillTake;

  @NonNull
  public final UserPhotoHeartsView userPhotoHeartsView;

  @NonNull
  public final FrameLayout vgNewCouples;

  @NonNull
  public final CardView vgNewCouplesBottom;

  @NonNull
  public final RelativeLayout vgUserName;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null in a built
   * instance.
   */
  private FragmentCreateRenleLioBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButtonL bwOfferHeart, @NonNull FragmentCostForPaymentBinding costForPayment,
      @NonNull ImageView ivHearts, @NonNull PopProgressWidget popProgressView,
      @NonNull ScrollView svRoot, @NonNull TaborUserNameText tvUserName,
      @NonNull TextView tvYouWillTake, @NonNull UserPhotoHeartsView userPhotoHeartsView,
      @NonNull FrameLayout vgNewCouples, @NonNull CardView vgNewCouplesBottom,
      @NonNull RelativeLayout vgUserName) {
    this.rootView = rootView;
    this.bwOfferHeart = bwOfferHeart;
    this.costForPayment = costForPayment;
    this.ivHearts = ivHearts;
    this.popProgressView = popProgressView;
    this.svRoot = svRoot;
    this.tvUserName = tvUserName;
    this.tvYouWillTake = tvYouWillTake;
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
  public static FragmentCreateRenleLioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the root without parent-derived layout params and
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateRenleLioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; the view is added by the explicit addView below,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_heart_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateRenleLioBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow field order, so when several ids are missing only the first, checked from
      // bwOfferHeart onward, appears in the exception.
      id = R.id.bwOfferHeart;
      PrimaryButtonL bwOfferHeart = ViewBindings.findChildViewById(rootView, id);
      if (bwOfferHeart == null) {
        break missingId;
      }

      id = R.id.costForPayment;
      // Fetched as a plain View because the nested bind below does its own type check.
      View costForPayment = ViewBindings.findChildViewById(rootView, id);
      if (costForPayment == null) {
        break missingId;
      }
      // The nested bind throws its own message naming costForPaymentText if that child is missing,
      // or ClassCastException if the included root is not a FrameLayout; the id variable here
      // plays no part in that failure.
      FragmentCostForPaymentBinding binding_costForPayment = FragmentCostForPaymentBinding.bind(costForPayment);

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
      TaborUserNameText tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvYouWillTake;
      TextView tvYouWillTake = ViewBindings.findChildViewById(rootView, id);
      if (tvYouWillTake == null) {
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

      // The root is cast only after all lookups pass, so a root of the wrong type surfaces as
      // ClassCastException rather than the missing-view message.
      return new FragmentCreateRenleLioBinding((CoordinatorLayout) rootView, bwOfferHeart,
          binding_costForPayment, ivHearts, popProgressView, svRoot, tvUserName, tvYouWillTake,
          userPhotoHeartsView, vgNewCouples, vgNewCouplesBottom, vgUserName);
    }
    // Reached only by a break, with id still holding the last id tried, which is the one that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
