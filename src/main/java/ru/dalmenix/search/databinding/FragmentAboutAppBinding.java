/*
 * Binds the fragment_about_app layout, a CoordinatorLayout root holding 27 required views. They
 * are image and text views, plain spacer and shadow views, a ConstraintLayout Group, project
 * widgets, two PrimaryButtonL buttons and a FrameLayout. Either inflate overload inflates the
 * layout and calls bind, and bind runs 27 lookups in a fixed order before it calls the private
 * constructor. The first lookup that returns null stops the chain and becomes a
 * NullPointerException naming that id, so no binding exists with a field unset.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborFooterWidget;

/**
 * Instances come only from bind. Callers read the public final view fields and getRoot(), and none
 * of these can be reassigned after construction.
 */
public final class FragmentAboutAppBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility also applies to the views it references in
   * the layout, so groupRate controls those views together.
   */
  @NonNull
  public final Group groupRate;

  @NonNull
  public final ImageView ivBugReportArrow;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMobileArrow;

  @NonNull
  public final ImageView ivRateArrow;

  @NonNull
  public final ImageView ivTellFriendsArrow;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final TextView tvAboutVersion;

  @NonNull
  public final TextView tvBugReport;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvTellFriends;

  @NonNull
  public final TextView tvVersion;

  /**
   * This field is declared as a plain View, so the lookup accepts any view class under this id;
   * the same holds for the other View-typed fields below.
   */
  @NonNull
  public final View vBugReportBottomShadow;

  @NonNull
  public final View vBugReportBottomSpace;

  @NonNull
  public final TaborFooterWidget vFooter;

  @NonNull
  public final View vFooterTopShadow;

  @NonNull
  public final View vLogoTopSpace;

  @NonNull
  public final View vMobileBottomShadow;

  @NonNull
  public final View vMobileBottomSpace;

  @NonNull
  public final View vMobileView;

  @NonNull
  public final View vRateBottomDivider;

  /**
   * vSoftUpdateButton and vUpdateRequiredButton share the PrimaryButtonL type but are separate
   * views with separate ids, and each is required on its own.
   */
  @NonNull
  public final PrimaryButtonL vSoftUpdateButton;

  @NonNull
  public final View vTellFriendsBottomDivider;

  @NonNull
  public final View vUpdateBottomSpace;

  @NonNull
  public final PrimaryButtonL vUpdateRequiredButton;

  @NonNull
  public final FrameLayout vgUpdateButtons;

  /**
   * Takes the root plus the 27 views in the same order that bind looks them up. Because the
   * constructor is private, it only receives views that bind has already checked for null.
   */
  private FragmentAboutAppBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Group groupRate, @NonNull ImageView ivBugReportArrow, @NonNull ImageView ivLogo,
      @NonNull ImageView ivMobileArrow, @NonNull ImageView ivRateArrow,
      @NonNull ImageView ivTellFriendsArrow, @NonNull PopProgressWidget popProgressView,
      @NonNull TextView tvAboutVersion, @NonNull TextView tvBugReport, @NonNull TextView tvMobile,
      @NonNull TextView tvRate, @NonNull TextView tvTellFriends, @NonNull TextView tvVersion,
      @NonNull View vBugReportBottomShadow, @NonNull View vBugReportBottomSpace,
      @NonNull TaborFooterWidget vFooter, @NonNull View vFooterTopShadow,
      @NonNull View vLogoTopSpace, @NonNull View vMobileBottomShadow,
      @NonNull View vMobileBottomSpace, @NonNull View vMobileView,
      @NonNull View vRateBottomDivider, @NonNull PrimaryButtonL vSoftUpdateButton,
      @NonNull View vTellFriendsBottomDivider, @NonNull View vUpdateBottomSpace,
      @NonNull PrimaryButtonL vUpdateRequiredButton, @NonNull FrameLayout vgUpdateButtons) {
    this.rootView = rootView;
    this.groupRate = groupRate;
    this.ivBugReportArrow = ivBugReportArrow;
    this.ivLogo = ivLogo;
    this.ivMobileArrow = ivMobileArrow;
    this.ivRateArrow = ivRateArrow;
    this.ivTellFriendsArrow = ivTellFriendsArrow;
    this.popProgressView = popProgressView;
    this.tvAboutVersion = tvAboutVersion;
    this.tvBugReport = tvBugReport;
    this.tvMobile = tvMobile;
    this.tvRate = tvRate;
    this.tvTellFriends = tvTellFriends;
    this.tvVersion = tvVersion;
    this.vBugReportBottomShadow = vBugReportBottomShadow;
    this.vBugReportBottomSpace = vBugReportBottomSpace;
    this.vFooter = vFooter;
    this.vFooterTopShadow = vFooterTopShadow;
    this.vLogoTopSpace = vLogoTopSpace;
    this.vMobileBottomShadow = vMobileBottomShadow;
    this.vMobileBottomSpace = vMobileBottomSpace;
    this.vMobileView = vMobileView;
    this.vRateBottomDivider = vRateBottomDivider;
    this.vSoftUpdateButton = vSoftUpdateButton;
    this.vTellFriendsBottomDivider = vTellFriendsBottomDivider;
    this.vUpdateBottomSpace = vUpdateBottomSpace;
    this.vUpdateRequiredButton = vUpdateRequiredButton;
    this.vgUpdateButtons = vgUpdateButtons;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that was passed to bind, cast to CoordinatorLayout; every field view
    // was found by searching under it.
    return rootView;
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root takes no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root, which bind casts to
    // CoordinatorLayout; passing true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups follow the constructor-parameter order, and the first miss wins. For example, if
      // tvRate and vFooter are both absent, the ten lookups before tvRate succeed, id holds
      // R.id.tvRate, vFooter is never searched, and only tvRate is named.
      id = R.id.groupRate;
      Group groupRate = ViewBindings.findChildViewById(rootView, id);
      if (groupRate == null) {
        break missingId;
      }

      id = R.id.ivBugReportArrow;
      ImageView ivBugReportArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBugReportArrow == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivMobileArrow;
      ImageView ivMobileArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMobileArrow == null) {
        break missingId;
      }

      id = R.id.ivRateArrow;
      ImageView ivRateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRateArrow == null) {
        break missingId;
      }

      id = R.id.ivTellFriendsArrow;
      ImageView ivTellFriendsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTellFriendsArrow == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      // popProgressView must be a PopProgressWidget. A view of another class with this id fails
      // with ClassCastException on assignment, not with the missing-id error.
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.tvAboutVersion;
      TextView tvAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutVersion == null) {
        break missingId;
      }

      id = R.id.tvBugReport;
      TextView tvBugReport = ViewBindings.findChildViewById(rootView, id);
      if (tvBugReport == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvTellFriends;
      TextView tvTellFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvTellFriends == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Shadow, space and divider views are ordinary View lookups, and each still has to exist or
      // bind fails.
      id = R.id.vBugReportBottomShadow;
      View vBugReportBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (vBugReportBottomShadow == null) {
        break missingId;
      }

      id = R.id.vBugReportBottomSpace;
      View vBugReportBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (vBugReportBottomSpace == null) {
        break missingId;
      }

      id = R.id.vFooter;
      // vFooter is typed TaborFooterWidget, so the same cast-on-assignment rule applies; the ids
      // around it are plain View and accept any class.
      TaborFooterWidget vFooter = ViewBindings.findChildViewById(rootView, id);
      if (vFooter == null) {
        break missingId;
      }

      id = R.id.vFooterTopShadow;
      View vFooterTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (vFooterTopShadow == null) {
        break missingId;
      }

      id = R.id.vLogoTopSpace;
      View vLogoTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (vLogoTopSpace == null) {
        break missingId;
      }

      id = R.id.vMobileBottomShadow;
      View vMobileBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (vMobileBottomShadow == null) {
        break missingId;
      }

      id = R.id.vMobileBottomSpace;
      View vMobileBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (vMobileBottomSpace == null) {
        break missingId;
      }

      id = R.id.vMobileView;
      View vMobileView = ViewBindings.findChildViewById(rootView, id);
      if (vMobileView == null) {
        break missingId;
      }

      id = R.id.vRateBottomDivider;
      View vRateBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vRateBottomDivider == null) {
        break missingId;
      }

      id = R.id.vSoftUpdateButton;
      // The two update buttons are looked up separately, so removing either one from the layout
      // breaks bind even if the other is present.
      PrimaryButtonL vSoftUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (vSoftUpdateButton == null) {
        break missingId;
      }

      id = R.id.vTellFriendsBottomDivider;
      View vTellFriendsBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTellFriendsBottomDivider == null) {
        break missingId;
      }

      id = R.id.vUpdateBottomSpace;
      View vUpdateBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (vUpdateBottomSpace == null) {
        break missingId;
      }

      id = R.id.vUpdateRequiredButton;
      PrimaryButtonL vUpdateRequiredButton = ViewBindings.findChildViewById(rootView, id);
      if (vUpdateRequiredButton == null) {
        break missingId;
      }

      id = R.id.vgUpdateButtons;
      // vgUpdateButtons is the last lookup, so reaching the return below means all 27 views were
      // found.
      FrameLayout vgUpdateButtons = ViewBindings.findChildViewById(rootView, id);
      if (vgUpdateButtons == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout. Any other root class throws ClassCastException
      // here, after all the lookups have already passed.
      return new FragmentAboutAppBinding((CoordinatorLayout) rootView, groupRate,
          ivBugReportArrow, ivLogo, ivMobileArrow, ivRateArrow, ivTellFriendsArrow,
          popProgressView, tvAboutVersion, tvBugReport, tvMobile, tvRate, tvTellFriends,
          tvVersion, vBugReportBottomShadow, vBugReportBottomSpace, vFooter, vFooterTopShadow,
          vLogoTopSpace, vMobileBottomShadow, vMobileBottomSpace, vMobileView, vRateBottomDivider,
          vSoftUpdateButton, vTellFriendsBottomDivider, vUpdateBottomSpace, vUpdateRequiredButton,
          vgUpdateButtons);
    }
    // This line is reached only by a break, so id holds the value of the failed lookup, and
    // getResourceName expands it to the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any binding object is built, so no partly filled
    // FragmentAboutAppBinding can escape.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
