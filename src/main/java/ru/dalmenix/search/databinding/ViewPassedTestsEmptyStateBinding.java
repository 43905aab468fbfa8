/*
 * Wraps the view_passed_tests_empty_state layout by its LinearLayout root alone; no child views
 * are bound, so bind only checks for null and casts.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class ViewPassedTestsEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewPassedTestsEmptyStateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPassedTestsEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPassedTestsEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets the parent's layout params apply to the root without adding it.
    // attachToParent then decides whether to add it, and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.view_passed_tests_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPassedTestsEmptyStateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ViewPassedTestsEmptyStateBinding((LinearLayout) rootView);
  }
}
