/*
 * Gives typed access to the views of the activity_app_static layout. inflate creates the layout
 * and passes its root to bind. bind checks seventeen required children by ID in a fixed order,
 * wraps the two included no-internet layouts in their own bindings, and builds the object through
 * the private constructor. The first missing ID ends the checks with a NullPointerException that
 * names it. This binding has no callingViewStatusBar or toolbarStatusBar fields, and bind neither
 * looks them up nor requires them.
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
 * Only bind constructs this class, so every field filled from a lookup is non-null once an
 * instance exists.
 */
public final class ActivityAppStaticBinding implements ViewBinding {
  /**
   * Returned by getRoot for the ViewBinding interface; it is the view given to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout appContentLayout;

  @NonNull
  public final CallingView callingView;

  /**
   * Stores the binding made from the included layout's root rather than the root View itself.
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
   * Declared as plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View toolbarShadow;

  /**
   * Private and free of checks, because bind has already verified each argument before calling it.
   */
  private ActivityAppStaticBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout appContentLayout, @NonNull CallingView callingView,
      @NonNull IncludeNoInternetConnectionLayoutBinding connectionLayout,
      @NonNull IncludeNoInternetConnectionViewportLayoutBinding connectionViewportLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull PopProgressWidget loadingOverlayPopView,
      @NonNull FrameLayout loadingOverlayView, @NonNull TaborMenuFrame menuFrame,
      @NonNull FrameLayout navigationLayout, @NonNull FrameLayout overlayLayout,
      @NonNull RemoveProfileWidget removeProfileView, @NonNull LinearLayout toolBarActions,
      @NonNull FrameLayout toolBarContent, @NonNull ImageView toolBarMenuOrBackView,
      @NonNull FrameLayout toolbarBottomContent, @NonNull FrameLayout toolbarLayout,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.appContentLayout = appContentLayout;
    this.callingView = callingView;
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
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attaching.
   */
  @NonNull
  public static ActivityAppStaticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppStaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here; parent only shapes layout parameters, and the explicit
    // addView below does the attaching, so a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_app_static, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the binding wraps the same root that parent now contains.
    return bind(root);
  }

  @NonNull
  public static ActivityAppStaticBinding bind(@NonNull View rootView) {
    // Set before every lookup, so a break leaves the failing ID here for the error message.
    int id;
    // Any null check jumps past the return to the throw below; only a fully successful run of
    // lookups reaches the constructor call.
    missingId: {
      id = R.id.appContentLayout;
      // A null result means rootView holds no view with this ID; the assignment also casts to the
      // declared type, so a view of the wrong class throws ClassCastException instead.
      FrameLayout appContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (appContentLayout == null) {
        break missingId;
      }

      id = R.id.callingView;
      CallingView callingView = ViewBindings.findChildViewById(rootView, id);
      if (callingView == null) {
        break missingId;
      }

      id = R.id.connectionLayout;
      View connectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionLayout == null) {
        break missingId;
      }
      // The included layout is first found as a plain View, then handed to its own binding's bind.
      IncludeNoInternetConnectionLayoutBinding binding_connectionLayout = IncludeNoInternetConnectionLayoutBinding.bind(connectionLayout);

      id = R.id.connectionViewportLayout;
      View connectionViewportLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionViewportLayout == null) {
        break missingId;
      }
      IncludeNoInternetConnectionViewportLayoutBinding binding_connectionViewportLayout = IncludeNoInternetConnectionViewportLayoutBinding.bind(connectionViewportLayout);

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

      // Order matters for reporting: if both loadingOverlayView and toolbarLayout were missing,
      // only loadingOverlayView would be named.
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

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, even though
      // every child lookup succeeded.
      return new ActivityAppStaticBinding((FrameLayout) rootView, appContentLayout, callingView,
          binding_connectionLayout, binding_connectionViewportLayout, drawerLayout,
          loadingOverlayPopView, loadingOverlayView, menuFrame, navigationLayout, overlayLayout,
          removeProfileView, toolBarActions, toolBarContent, toolBarMenuOrBackView,
          toolbarBottomContent, toolbarLayout, toolbarShadow);
    }
    // Reached only by a break; the integer ID is turned into its resource name, so a missing
    // menuFrame produces a message ending with the name of R.id.menuFrame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
