/*
 * Binds the select layout, whose root is a FrameWidget holding a Spinner. The root is exposed
 * twice, through getRoot and through the frameWidget field, and only the spinner is looked up by
 * id. bind throws naming the spinner's id when it is missing.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.FrameWidget;

public final class WidgetSelectBinding implements ViewBinding {
  @NonNull
  private final FrameWidget rootView;

  /**
   * Same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final FrameWidget frameWidget;

  @NonNull
  public final Spinner spinner;

  private WidgetSelectBinding(@NonNull FrameWidget rootView, @NonNull FrameWidget frameWidget,
      @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.frameWidget = frameWidget;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is non-null; attaching is done by addView, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSelectBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that could not be found.
    int id;
    missingId: {
      // This cast runs before id is assigned; a root of another type throws ClassCastException,
      // and the only break comes after id is set below.
      FrameWidget frameWidget = (FrameWidget) rootView;

      id = R.id.spinner;
      // Only the root's descendants are searched, so the spinner must sit inside the FrameWidget.
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new WidgetSelectBinding((FrameWidget) rootView, frameWidget, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
