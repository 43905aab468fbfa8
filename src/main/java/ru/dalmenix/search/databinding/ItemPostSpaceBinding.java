/*
 * Inflates or wraps the item_post_space layout, a FrameLayout root that is also exposed as
 * vgSpace. No child is looked up by ID.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class ItemPostSpaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root, so binding.vgSpace == binding.getRoot() always holds.
   */
  @NonNull
  public final FrameLayout vgSpace;

  private ItemPostSpaceBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout vgSpace) {
    this.rootView = rootView;
    this.vgSpace = vgSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_space, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostSpaceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root fills both fields; a root that is not a FrameLayout throws ClassCastException.
    return new ItemPostSpaceBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
