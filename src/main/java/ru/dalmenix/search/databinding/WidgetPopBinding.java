/*
 * Binds the two FrameLayout children of the pop layout to typed public fields, so callers skip
 * repeated lookups by id. Both inflate overloads end in bind, which finds each child in a fixed
 * order. It builds the binding only when every view is present, and otherwise throws an exception
 * naming the first missing id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class WidgetPopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout popContentBackgroundLayout;

  @NonNull
  public final FrameLayout popContentLayout;

  private WidgetPopBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout popContentBackgroundLayout, @NonNull FrameLayout popContentLayout) {
    this.rootView = rootView;
    this.popContentBackgroundLayout = popContentBackgroundLayout;
    this.popContentLayout = popContentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent until some caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so a non-null parent only supplies layout params for
    // the root. Attaching is done by addView below, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPopBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that could not be found.
    int id;
    // A break out of this labeled block skips the return and falls through to the error path, with
    // id left at the lookup that failed.
    missingId: {
      id = R.id.popContentBackgroundLayout;
      FrameLayout popContentBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (popContentBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.popContentLayout;
      FrameLayout popContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (popContentLayout == null) {
        break missingId;
      }

      return new WidgetPopBinding((FrameLayout) rootView, popContentBackgroundLayout,
          popContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as "<package>:id/popContentLayout" when the
    // second lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
