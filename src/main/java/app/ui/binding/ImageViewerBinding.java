/*
 * Builds and wraps the image viewer screen, a FrameLayout holding a blurred background, a preview,
 * a zoomable image, a swipe-back container, load indicators and two frames for toolbar and
 * actions. Callers either inflate it, which creates the tree from the layout resource and passes
 * the root to bind, or call bind directly on a tree they already have. bind resolves nine children
 * by id in the order of the fields and throws a NullPointerException naming the first id it cannot
 * find, so a returned binding never has a null field.
 */
package app.ui.binding;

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

import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.SwipeBackWidget;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class ImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView blurBackground;

  @NonNull
  public final LinearProgressIndicator loadProgress;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TaborMenuFrame toolbarMenu;

  @NonNull
  public final LoadingAniWidget viewPagerLoading;

  @NonNull
  public final SwipeBackWidget viewerSwipe;

  @NonNull
  public final SubsamplingScaleImageView viewerZoom;

  @NonNull
  public final FrameLayout vpActionFrame;

  @NonNull
  public final FrameLayout vpToolbarFrame;

  private ImageViewerBinding(@NonNull FrameLayout rootView, @NonNull ImageView blurBackground,
      @NonNull LinearProgressIndicator loadProgress, @NonNull ImageView preview,
      @NonNull TaborMenuFrame toolbarMenu, @NonNull LoadingAniWidget viewPagerLoading,
      @NonNull SwipeBackWidget viewerSwipe, @NonNull SubsamplingScaleImageView viewerZoom,
      @NonNull FrameLayout vpActionFrame, @NonNull FrameLayout vpToolbarFrame) {
    this.rootView = rootView;
    this.blurBackground = blurBackground;
    this.loadProgress = loadProgress;
    this.preview = preview;
    this.toolbarMenu = toolbarMenu;
    this.viewPagerLoading = viewPagerLoading;
    this.viewerSwipe = viewerSwipe;
    this.viewerZoom = viewerZoom;
    this.vpActionFrame = vpActionFrame;
    this.vpToolbarFrame = vpToolbarFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's root itself; attaching afterwards by
    // hand keeps root pointing at that view rather than at parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.imageViewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves the id of the view that failed; for example, if
    // blurBackground and loadProgress are found but preview is absent, the message names the
    // preview resource.
    int id;
    missingId: {
      id = ResourceIds2.blurBackground;
      ImageView blurBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = ResourceIds2.loadProgress;
      LinearProgressIndicator loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = ResourceIds2.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The toolbarMenu field is found under the viewerToolbarMenu id rather than an id named
      // after the field.
      id = ResourceIds2.viewerToolbarMenu;
      TaborMenuFrame toolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = ResourceIds2.viewPagerLoading;
      LoadingAniWidget viewPagerLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLoading == null) {
        break missingId;
      }

      id = ResourceIds2.viewerSwipe;
      SwipeBackWidget viewerSwipe = ViewBindings.findChildViewById(rootView, id);
      if (viewerSwipe == null) {
        break missingId;
      }

      id = ResourceIds2.viewerZoom;
      SubsamplingScaleImageView viewerZoom = ViewBindings.findChildViewById(rootView, id);
      if (viewerZoom == null) {
        break missingId;
      }

      id = ResourceIds2.vpActionFrame;
      FrameLayout vpActionFrame = ViewBindings.findChildViewById(rootView, id);
      if (vpActionFrame == null) {
        break missingId;
      }

      id = ResourceIds2.vpToolbarFrame;
      FrameLayout vpToolbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (vpToolbarFrame == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a FrameLayout, otherwise the
      // cast throws ClassCastException.
      return new ImageViewerBinding((FrameLayout) rootView, blurBackground, loadProgress, preview,
          toolbarMenu, viewPagerLoading, viewerSwipe, viewerZoom, vpActionFrame, vpToolbarFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
