/*
 * Binds the post photo viewer layout, which has the largest set of required views here: eight
 * children under a FrameLayout root. Two of those children are themselves FrameLayouts, and two
 * are ImageViews. inflate builds the tree and calls bind. bind resolves every child by id in order
 * and throws on the first missing one, reporting that view's resource name. Only a complete set of
 * views reaches the private constructor, so each public final field refers to a real view for the
 * life of the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.utils.looppage_framework.LoopPageView;
import ru.dalmenix.search2.widgets.SwipeBackWidget;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class ActivityPostPhotoViewerBinding implements ViewBinding {
  /**
   * The outermost view, kept private and exposed through getRoot. It is separate from the nested
   * FrameLayout fields vgBlackLayout and vgToolbar.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shares the ImageView type with menuClickableView. Only their ids tell them apart in bind.
   */
  @NonNull
  public final ImageView backClickableView;

  @NonNull
  public final LoopPageView loopPageView;

  @NonNull
  public final ImageView menuClickableView;

  @NonNull
  public final TaborMenuFrame menuFrame;

  @NonNull
  public final SwipeBackWidget swipeBackLayout;

  @NonNull
  public final TextView tvCounter;

  /**
   * Looked up by its own id among the root's children. This field never refers to the root itself,
   * even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout vgBlackLayout;

  @NonNull
  public final FrameLayout vgToolbar;

  private ActivityPostPhotoViewerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backClickableView, @NonNull LoopPageView loopPageView,
      @NonNull ImageView menuClickableView, @NonNull TaborMenuFrame menuFrame,
      @NonNull SwipeBackWidget swipeBackLayout, @NonNull TextView tvCounter,
      @NonNull FrameLayout vgBlackLayout, @NonNull FrameLayout vgToolbar) {
    this.rootView = rootView;
    this.backClickableView = backClickableView;
    this.loopPageView = loopPageView;
    this.menuClickableView = menuClickableView;
    this.menuFrame = menuFrame;
    this.swipeBackLayout = swipeBackLayout;
    this.tvCounter = tvCounter;
    this.vgBlackLayout = vgBlackLayout;
    this.vgToolbar = vgToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root returns detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostPhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent to the inflater while turning attach off yields suitable layout params
    // without adding the view yet.
    View root = inflater.inflate(R.layout.activity_post_photo_viewer, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostPhotoViewerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // Each id is stored before its lookup. On a break, id names the first view in this order
      // that is missing, and any views after it go unchecked.
      id = R.id.backClickableView;
      ImageView backClickableView = ViewBindings.findChildViewById(rootView, id);
      if (backClickableView == null) {
        break missingId;
      }

      id = R.id.loopPageView;
      LoopPageView loopPageView = ViewBindings.findChildViewById(rootView, id);
      if (loopPageView == null) {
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

      id = R.id.swipeBackLayout;
      SwipeBackWidget swipeBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeBackLayout == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      // Two FrameLayout children are resolved under different ids. Mixing those ids up would bind
      // each field to the other view without any error.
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

      // Reached only after all eight lookups succeed. The root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new ActivityPostPhotoViewerBinding((FrameLayout) rootView, backClickableView,
          loopPageView, menuClickableView, menuFrame, swipeBackLayout, tvCounter, vgBlackLayout,
          vgToolbar);
    }
    // The id becomes a package:type/name string, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
