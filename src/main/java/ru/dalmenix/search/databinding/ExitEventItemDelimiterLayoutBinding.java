/*
 * Binds the exit_event_item_delimiter_layout tree and exposes only its FrameLayout root, since
 * there are no child views to resolve. inflate builds the tree and passes it to bind, which only
 * checks for null and casts.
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

public final class ExitEventItemDelimiterLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ExitEventItemDelimiterLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitEventItemDelimiterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitEventItemDelimiterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if any, only supplies layout params, and attaching
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.exit_event_item_delimiter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitEventItemDelimiterLayoutBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the parameter name as its message, before any
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException here.
    return new ExitEventItemDelimiterLayoutBinding((FrameLayout) rootView);
  }
}
