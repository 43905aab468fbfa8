/*
 * Binds the include_copyright layout, exposing only its FrameLayout root; there are no named child
 * fields.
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

public final class IncludeCopyrightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root is the binding's only state, supplied by bind.
   */
  private IncludeCopyrightBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCopyrightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCopyrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater never attaches; addView does it when attachToParent is
    // true, requiring a non-null parent.
    View root = inflater.inflate(R.layout.include_copyright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCopyrightBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView; otherwise the cast below
    // throws ClassCastException unless the root is a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeCopyrightBinding((FrameLayout) rootView);
  }
}
