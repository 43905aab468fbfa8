/*
 * Binds widget_multi_value, whose root is a FrameWidget holding a FlexboxLayout. Only the flexbox
 * is looked up by id. The root is exposed twice, through getRoot and as multiValueLayout, and both
 * are the same object. inflate creates the root, adds it to a parent only on request, and passes
 * it to bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.FrameWidget;

public final class WidgetMultiValueBinding implements ViewBinding {
  @NonNull
  private final FrameWidget rootView;

  @NonNull
  public final FlexboxLayout multiValueFlexBoxLayout;

  /**
   * Refers to the same object as rootView, so changes through either reference affect one view.
   */
  @NonNull
  public final FrameWidget multiValueLayout;

  private WidgetMultiValueBinding(@NonNull FrameWidget rootView,
      @NonNull FlexboxLayout multiValueFlexBoxLayout, @NonNull FrameWidget multiValueLayout) {
    this.rootView = rootView;
    this.multiValueFlexBoxLayout = multiValueFlexBoxLayout;
    this.multiValueLayout = multiValueLayout;
  }

  @Override
  @NonNull
  public FrameWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultiValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMultiValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the FrameWidget root is returned and can be cast in bind.
    View root = inflater.inflate(R.layout.widget_multi_value, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultiValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.multiValueFlexBoxLayout;
      // If this is null, id holds R.id.multiValueFlexBoxLayout and the error names it.
      FlexboxLayout multiValueFlexBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiValueFlexBoxLayout == null) {
        break missingId;
      }

      // The root view itself is the multi-value layout.
      FrameWidget multiValueLayout = (FrameWidget) rootView;

      // Both references come from one cast root; a root that is not a FrameWidget throws
      // ClassCastException at the earlier cast, before this constructor runs.
      return new WidgetMultiValueBinding((FrameWidget) rootView, multiValueFlexBoxLayout,
          multiValueLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
