/*
 * Binds the empty_status_comments_layout tree, whose root is a FrameLayout, and exposes only that
 * root, since the layout has no id-bound children. bind therefore makes no child lookups, and
 * inflate cannot fail for a missing view.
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

public final class EmptyStatusCommentsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmptyStatusCommentsLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStatusCommentsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStatusCommentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_status_comments_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null argument is rejected with a NullPointerException whose message is just the parameter
   * name.
   */
  @NonNull
  public static EmptyStatusCommentsLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookups are made; the only check left is this cast, which throws ClassCastException for a
    // non-FrameLayout root.
    return new EmptyStatusCommentsLayoutBinding((FrameLayout) rootView);
  }
}
