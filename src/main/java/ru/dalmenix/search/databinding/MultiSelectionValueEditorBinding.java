/*
 * Binds the multi_selection_value_editor layout, whose root is a FrameLayout and which exposes no
 * children. inflate builds it from the resource, and bind only rejects null and casts the root, so
 * getRoot gives the only view reference.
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

public final class MultiSelectionValueEditorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MultiSelectionValueEditorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectionValueEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiSelectionValueEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. When attachToParent is true, addView is called on
    // it, so it must be non-null.
    View root = inflater.inflate(R.layout.multi_selection_value_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSelectionValueEditorBinding bind(@NonNull View rootView) {
    // The annotation does not prevent a null at runtime, so a null root is rejected here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this cast throws a ClassCastException.
    return new MultiSelectionValueEditorBinding((FrameLayout) rootView);
  }
}
