/*
 * Wraps the root FrameLayout of the pop progress layout; with no child views to find, bind only
 * checks the root for null and casts it.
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

public final class WidgetPopProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WidgetPopProgressBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPopProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPopProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_pop_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPopProgressBinding bind(@NonNull View rootView) {
    // No child lookup runs here that would dereference rootView first, so the null check is
    // explicit and puts the argument name in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new WidgetPopProgressBinding((FrameLayout) rootView);
  }
}
