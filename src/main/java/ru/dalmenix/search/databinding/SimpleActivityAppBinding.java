/*
 * Binds the simple_activity_app layout: a LinearLayout root containing five FrameLayouts, a
 * TaborMenuFrame, a LinearLayout, an ImageView and a plain View. inflate produces the tree
 * detached from any parent and hands it to bind, which finds the nine children by id in a fixed
 * order. If any child is missing, bind throws a NullPointerException naming that id. Otherwise it
 * casts the root to LinearLayout and stores every view in a final field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class SimpleActivityAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout appContentLayout;

  @NonNull
  public final TaborMenuFrame menuFrame;

  @NonNull
  public final FrameLayout overlayLayout;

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
   * It is held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View toolbarShadow;

  private SimpleActivityAppBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout appContentLayout, @NonNull TaborMenuFrame menuFrame,
      @NonNull FrameLayout overlayLayout, @NonNull LinearLayout toolBarActions,
      @NonNull FrameLayout toolBarContent, @NonNull ImageView toolBarMenuOrBackView,
      @NonNull FrameLayout toolbarBottomContent, @NonNull FrameLayout toolbarLayout,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.appContentLayout = appContentLayout;
    this.menuFrame = menuFrame;
    this.overlayLayout = overlayLayout;
    this.toolBarActions = toolBarActions;
    this.toolBarContent = toolBarContent;
    this.toolBarMenuOrBackView = toolBarMenuOrBackView;
    this.toolbarBottomContent = toolbarBottomContent;
    this.toolbarLayout = toolbarLayout;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so the root is attached only through
    // addView below. A null parent combined with attachToParent true would throw there.
    View root = inflater.inflate(R.layout.simple_activity_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleActivityAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // The lookups follow the order of the fields, and each null check breaks out of the labeled
    // block so that id names the first absent child. For example, id is toolBarContent when the
    // first four children are found but that one is not.
    missingId: {
      id = R.id.appContentLayout;
      FrameLayout appContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (appContentLayout == null) {
        break missingId;
      }

      id = R.id.menuFrame;
      TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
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

      // Getting here means all nine lookups returned non-null. A root that is not a LinearLayout
      // fails this cast with ClassCastException.
      return new SimpleActivityAppBinding((LinearLayout) rootView, appContentLayout, menuFrame,
          overlayLayout, toolBarActions, toolBarContent, toolBarMenuOrBackView,
          toolbarBottomContent, toolbarLayout, toolbarShadow);
    }
    // This line runs only after a break, so id always holds the id of a lookup that was actually
    // attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
