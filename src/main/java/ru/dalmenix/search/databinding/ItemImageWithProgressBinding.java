/*
 * Wraps item_image_with_progress, a FrameLayout holding an ImageView and a LoadingAniWidget. Both
 * inflate overloads end in bind. bind requires each id to resolve under the root before it
 * constructs the binding, so a returned binding never holds a null field.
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

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.LoadingAniWidget;

public final class ItemImageWithProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LoadingAniWidget progressView;

  private ItemImageWithProgressBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView, @NonNull LoadingAniWidget progressView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own FrameLayout root rather than the parent. The
    // parent is still used to build the root's layout params, and the root is attached below only
    // on request.
    View root = inflater.inflate(R.layout.item_image_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageWithProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and the return runs only
    // when both views are found. For example, if image_view resolves but progress_view does not,
    // id equals R.id.progress_view when the message is built.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      LoadingAniWidget progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ItemImageWithProgressBinding((FrameLayout) rootView, imageView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
