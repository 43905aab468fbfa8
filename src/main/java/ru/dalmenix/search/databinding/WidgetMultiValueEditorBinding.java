/*
 * Binds widget_multi_value_editor, whose root FrameLayout is itself the editor layout. No child
 * lookup is needed, so bind never reports an absent id. inflate creates the root and optionally
 * adds it to a parent before binding it.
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

public final class WidgetMultiValueEditorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout editorLayout;

  private WidgetMultiValueEditorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout editorLayout) {
    this.rootView = rootView;
    this.editorLayout = editorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultiValueEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMultiValueEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root comes back for binding; addView attaches it when asked.
    View root = inflater.inflate(R.layout.widget_multi_value_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultiValueEditorBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check the binding would be built with null
    // fields; here it fails at once with the argument name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException at this cast.
    FrameLayout editorLayout = (FrameLayout) rootView;

    return new WidgetMultiValueEditorBinding((FrameLayout) rootView, editorLayout);
  }
}
