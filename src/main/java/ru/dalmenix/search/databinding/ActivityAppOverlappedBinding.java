/*
 * Gives typed access to the views of the activity_app_overlapped layout. Either inflate method
 * inflates the layout and hands its root to bind. bind looks up nineteen required children by ID
 * in a fixed order, wraps the two included no-internet layouts in their own binding classes, and
 * passes everything to the private constructor. If any lookup returns null, bind stops there and
 * throws a NullPointerException naming the missing ID. The resulting object holds only final
 * references, so it reflects the view tree as it was when bind ran.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CallingView;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.RemoveProfileWidget;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

/**
 * Instances come only from bind, so each view field set from a lookup has already passed a null
 * check.
 */
public final class ActivityAppOverlappedBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout appContentLayout;

  @NonNull
  public final CallingView callingView;

  @NonNull
  public final FrameLayout callingViewStatusBar;

  /**
   * Holds the binding object built from the included layout's root, not a View, so that layout's
   * children are reached through this object.
   */
  @NonNull
  public final IncludeNoInternetConnectionLayoutBinding connectionLayout;

  @NonNull
  public final IncludeNoInternetConnectionViewportLayoutBinding connectionViewportLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final PopProgressWidget loadingOverlayPopView;

  @NonNull
  public final FrameLayout loadingOverlayView;

  @NonNull
  public final TaborMenuFrame menuFrame;

  @NonNull
  public final FrameLayout navigationLayout;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final RemoveProfileWidget removeProfileView;

  @NonNull
  public final LinearLayout toolBarActions;

  @NonNull
  public final FrameLayout toolBarContent;

  @NonNull
  public final ImageView toolBarMenuOrBackView;

  @NonNull
  public final FrameLayout toolbarBottomContent;

  @NonNull
  public final FrameLayout toolbarLayout;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final FrameLayout toolbarStatusBar;

  /**
   * Private, so only bind can create an instance, and only after all null checks; it just stores
   * each argument.
   */
  private ActivityAppOverlappedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout appContentLayout, @NonNull CallingView callingView,
      @NonNull FrameLayout callingViewStatusBar,
      @NonNull IncludeNoInternetConnectionLayoutBinding connectionLayout,
      @NonNull IncludeNoInternetConnectionViewportLayoutBinding connectionViewportLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull PopProgressWidget loadingOverlayPopView,
      @NonNull FrameLayout loadingOverlayView, @NonNull TaborMenuFrame menuFrame,
      @NonNull FrameLayout navigationLayout, @NonNull FrameLayout overlayLayout,
      @NonNull RemoveProfileWidget removeProfileView, @NonNull LinearLayout toolBarActions,
      @NonNull FrameLayout toolBarContent, @NonNull ImageView toolBarMenuOrBackView,
      @NonNull FrameLayout toolbarBottomContent, @NonNull FrameLayout toolbarLayout,
      @NonNull View toolbarShadow, @NonNull FrameLayout toolbarStatusBar) {
    this.rootView = rootView;
    this.appContentLayout = appContentLayout;
    this.callingView = callingView;
    this.callingViewStatusBar = callingViewStatusBar;
    this.connectionLayout = connectionLayout;
    this.connectionViewportLayout = connectionViewportLayout;
    this.drawerLayout = drawerLayout;
    this.loadingOverlayPopView = loadingOverlayPopView;
    this.loadingOverlayView = loadingOverlayView;
    this.menuFrame = menuFrame;
    this.navigationLayout = navigationLayout;
    this.overlayLayout = overlayLayout;
    this.removeProfileView = removeProfileView;
    this.toolBarActions = toolBarActions;
    this.toolBarContent = toolBarContent;
    this.toolBarMenuOrBackView = toolBarMenuOrBackView;
    this.toolbarBottomContent = toolbarBottomContent;
    this.toolbarLayout = toolbarLayout;
    this.toolbarShadow = toolbarShadow;
    this.toolbarStatusBar = toolbarStatusBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout's root layout parameters are not applied against any
   * container.
   */
  @NonNull
  public static ActivityAppOverlappedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppOverlappedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout parameters and
    // attaching happens below; parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_overlapped, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so the returned object refers to the same root that
    // is now inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAppOverlappedBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the ID that failed.
    int id;
    // Each null check breaks out of this labeled block; the return inside it is reached only when
    // every lookup succeeds.
    missingId: {
      id = R.id.appContentLayout;
      // Null means no view with this ID exists under rootView; the result is assigned to the
      // declared type, so a view of another class fails with a ClassCastException instead of the
      // missing-ID error.
      FrameLayout appContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (appContentLayout == null) {
        break missingId;
      }

      id = R.id.callingView;
      CallingView callingView = ViewBindings.findChildViewById(rootView, id);
      if (callingView == null) {
        break missingId;
      }

      id = R.id.callingViewStatusBar;
      FrameLayout callingViewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (callingViewStatusBar == null) {
        break missingId;
      }

      id = R.id.connectionLayout;
      View connectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionLayout == null) {
        break missingId;
      }
      // The include's root is found as a plain View and then wrapped by the included layout's own
      // bind.
      IncludeNoInternetConnectionLayoutBinding binding_connectionLayout = IncludeNoInternetConnectionLayoutBinding.bind(connectionLayout);

      id = R.id.connectionViewportLayout;
      View connectionViewportLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionViewportLayout == null) {
        break missingId;
      }
      IncludeNoInternetConnectionViewportLayoutBinding binding_connectionViewportLayout = IncludeNoInternetConnectionViewportLayoutBinding.bind(connectionViewportLayout);

      // Lookups run in a fixed order, so when several IDs are absent the error names only the
      // first one reached, e.g. drawerLayout before menuFrame.
      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.loadingOverlayPopView;
      PopProgressWidget loadingOverlayPopView = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlayPopView == null) {
        break missingId;
      }

      id = R.id.loadingOverlayView;
      FrameLayout loadingOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlayView == null) {
        break missingId;
      }

      id = R.id.menuFrame;
      TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = R.id.navigationLayout;
      FrameLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.removeProfileView;
      RemoveProfileWidget removeProfileView = ViewBindings.findChildViewById(rootView, id);
      if (removeProfileView == null) {
        break missingId;
      }

      id = R.id.toolBarActions;
      LinearLayout toolBarActions = ViewBindings.findChildViewById(rootView, id);
      if (toolBarActions == null) {
        break missingId;
      }

      id = R.id.toolBarContent;
      FrameLayout toolBarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolBarContent == null) {
        break missingId;
      }

      id = R.id.toolBarMenuOrBackView;
      ImageView toolBarMenuOrBackView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarMenuOrBackView == null) {
        break missingId;
      }

      id = R.id.toolbarBottomContent;
      FrameLayout toolbarBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomContent == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbarShadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.toolbarStatusBar;
      FrameLayout toolbarStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStatusBar == null) {
        break missingId;
      }

      // Casts rootView to FrameLayout, so a root of any other class throws ClassCastException here
      // even after every child was found.
      return new ActivityAppOverlappedBinding((FrameLayout) rootView, appContentLayout, callingView,
          callingViewStatusBar, binding_connectionLayout, binding_connectionViewportLayout,
          drawerLayout, loadingOverlayPopView, loadingOverlayView, menuFrame, navigationLayout,
          overlayLayout, removeProfileView, toolBarActions, toolBarContent, toolBarMenuOrBackView,
          toolbarBottomContent, toolbarLayout, toolbarShadow, toolbarStatusBar);
    }
    // Reached only through a break; getResourceName turns the stored integer ID into its resource
    // name for the message. For example, a missing toolbarShadow reports the name of
    // R.id.toolbarShadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
