/*
 * Binds the full-screen photo viewer layout to typed references. inflate builds the tree from
 * R.layout.activity_fenbefen_photo_viewer and passes its root to bind. bind finds nine descendants
 * by id, requires each one and wraps them, with the root, in a new instance. The first id that is
 * not found ends the search and is reported by name in a NullPointerException, so an instance
 * exists only when all nine were found. Every public field comes from a lookup; none of them is
 * the root itself.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.SwipeBackWidget;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

/**
 * Typed references to the views of the activity_fenbefen_photo_viewer layout. The root
 * FrameLayout is reachable only through getRoot(), and all nine public fields are descendants of
 * it.
 */
public final class ActivityFenbefenPhotoViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backClickableView;

  @NonNull
  public final LinearProgressIndicator loadIndicator;

  @NonNull
  public final ImageView menuClickableView;

  @NonNull
  public final TaborMenuFrame menuFrame;

  @NonNull
  public final LoadingAniWidget photoProgress;

  @NonNull
  public final SwipeBackWidget swipeBackLayout;

  @NonNull
  public final SubsamplingScaleImageView vImage;

  @NonNull
  public final FrameLayout vgBlackLayout;

  @NonNull
  public final FrameLayout vgToolbar;

  private ActivityFenbefenPhotoViewerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backClickableView, @NonNull LinearProgressIndicator loadIndicator,
      @NonNull ImageView menuClickableView, @NonNull TaborMenuFrame menuFrame,
      @NonNull LoadingAniWidget photoProgress, @NonNull SwipeBackWidget swipeBackLayout,
      @NonNull SubsamplingScaleImageView vImage, @NonNull FrameLayout vgBlackLayout,
      @NonNull FrameLayout vgToolbar) {
    this.rootView = rootView;
    this.backClickableView = backClickableView;
    this.loadIndicator = loadIndicator;
    this.menuClickableView = menuClickableView;
    this.menuFrame = menuFrame;
    this.photoProgress = photoProgress;
    this.swipeBackLayout = swipeBackLayout;
    this.vImage = vImage;
    this.vgBlackLayout = vgBlackLayout;
    this.vgToolbar = vgToolbar;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout so callers can use the root without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFenbefenPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the returned root stands alone until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenbefenPhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the root's layout params. When
    // attachToParent is true the root is added by hand below, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_fenbefen_photo_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenbefenPhotoViewerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The nine lookups run in this order, and id is overwritten before each one, so after a
      // break it still holds the one that failed. For example, if loadIndicator and vImage are
      // both absent, only loadIndicator is reported.
      id = R.id.backClickableView;
      // findChildViewById infers its return type from the assignment, so a view of another class
      // under this id fails here with ClassCastException rather than returning null.
      ImageView backClickableView = ViewBindings.findChildViewById(rootView, id);
      if (backClickableView == null) {
        break missingId;
      }

      id = R.id.loadIndicator;
      LinearProgressIndicator loadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadIndicator == null) {
        break missingId;
      }

      id = R.id.menuClickableView;
      ImageView menuClickableView = ViewBindings.findChildViewById(rootView, id);
      if (menuClickableView == null) {
        break missingId;
      }

      id = R.id.menuFrame;
      TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = R.id.photoProgress;
      LoadingAniWidget photoProgress = ViewBindings.findChildViewById(rootView, id);
      if (photoProgress == null) {
        break missingId;
      }

      id = R.id.swipeBackLayout;
      SwipeBackWidget swipeBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeBackLayout == null) {
        break missingId;
      }

      id = R.id.vImage;
      SubsamplingScaleImageView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.vgBlackLayout;
      FrameLayout vgBlackLayout = ViewBindings.findChildViewById(rootView, id);
      if (vgBlackLayout == null) {
        break missingId;
      }

      id = R.id.vgToolbar;
      FrameLayout vgToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgToolbar == null) {
        break missingId;
      }

      // Only the root is cast here, and it must be a FrameLayout or the cast throws
      // ClassCastException. The arguments follow the constructor's parameter order, so a change to
      // that order must be made here as well.
      return new ActivityFenbefenPhotoViewerBinding((FrameLayout) rootView, backClickableView,
          loadIndicator, menuClickableView, menuFrame, photoProgress, swipeBackLayout, vImage,
          vgBlackLayout, vgToolbar);
    }
    // Reached only through a break. getResourceName maps the failed id to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
