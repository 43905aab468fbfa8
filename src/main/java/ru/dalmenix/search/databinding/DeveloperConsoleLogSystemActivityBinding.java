/*
 * Binds the developer_console_log_system_activity layout, whose root is itself the only bound
 * view. bind casts the root to FrameLayout and stores it both as rootView and as contentView. It
 * looks up no child, so it cannot fail with a missing-view message.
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

public final class DeveloperConsoleLogSystemActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  private DeveloperConsoleLogSystemActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperConsoleLogSystemActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperConsoleLogSystemActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.developer_console_log_system_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperConsoleLogSystemActivityBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with the message rootView instead of failing
    // at the cast; @NonNull alone does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentView and getRoot() return the same object; a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout contentView = (FrameLayout) rootView;

    return new DeveloperConsoleLogSystemActivityBinding((FrameLayout) rootView, contentView);
  }
}
