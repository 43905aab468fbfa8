/*
 * Wraps the switcher widget layout, whose ConstraintLayout root holds a CheckBoxSliderView, title
 * and description TextViews, and a plain View named vBottomSpace. Inflation and binding follow one
 * path: inflate builds the view tree, then bind finds each child by id and constructs the holder
 * only when all four exist.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CheckBoxSliderView;

public final class WidgetSwitcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxSliderView checkBox;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Typed as a plain View, so the lookup accepts whatever view class carries that id.
   */
  @NonNull
  public final View vBottomSpace;

  private WidgetSwitcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxSliderView checkBox, @NonNull TextView description, @NonNull TextView title,
      @NonNull View vBottomSpace) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.description = description;
    this.title = title;
    this.vBottomSpace = vBottomSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because it is attached with addView
    // and not by the inflater. Otherwise parent only supplies layout params.
    View root = inflater.inflate(R.layout.widget_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSwitcherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order checkBox, description, title, vBottomSpace. A break leaves id at
    // the failing one, so a missing title yields an exception naming title even though checkBox
    // and description were found.
    missingId: {
      id = R.id.checkBox;
      CheckBoxSliderView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vBottomSpace;
      View vBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSpace == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, matching the return type of getRoot.
      return new WidgetSwitcherBinding((ConstraintLayout) rootView, checkBox, description, title,
          vBottomSpace);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
