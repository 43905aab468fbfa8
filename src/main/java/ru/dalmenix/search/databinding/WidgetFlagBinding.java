/*
 * Binds widget_flag: a FrameLayout root that holds an image and a FrameLayout whose id is layout,
 * exposed as the field layout_2. inflate builds the root, detached or added to a parent on
 * request, and bind looks up both children in order. bind fails on the first child that is absent.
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

public final class WidgetFlagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Filled from R.id.layout, so the field name and the id it comes from differ.
   */
  @NonNull
  public final FrameLayout layout_2;

  private WidgetFlagBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout layout2) {
    this.rootView = rootView;
    this.image = image;
    this.layout_2 = layout2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the root itself is returned; addView below does the
    // attaching when asked.
    View root = inflater.inflate(R.layout.widget_flag, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFlagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when the image was found; if this lookup fails, id already holds R.id.layout
      // and the error names that entry.
      id = R.id.layout;
      FrameLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new WidgetFlagBinding((FrameLayout) rootView, image, layout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
