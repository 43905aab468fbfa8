/*
 * Binds the include_busy_frame_layout layout, whose root is itself a FrameLayout, so
 * busyFrameLayout and the root are one object.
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

public final class IncludeBusyFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same reference as rootView; bind casts the single root view into both fields.
   */
  @NonNull
  public final FrameLayout busyFrameLayout;

  private IncludeBusyFrameLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout busyFrameLayout) {
    this.rootView = rootView;
    this.busyFrameLayout = busyFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBusyFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBusyFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; attaching is separate and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_busy_frame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBusyFrameLayoutBinding bind(@NonNull View rootView) {
    // No child lookups are made, so the only failures are a null root, reported as
    // NullPointerException with message rootView, and a non-FrameLayout root, which fails the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout busyFrameLayout = (FrameLayout) rootView;

    return new IncludeBusyFrameLayoutBinding((FrameLayout) rootView, busyFrameLayout);
  }
}
