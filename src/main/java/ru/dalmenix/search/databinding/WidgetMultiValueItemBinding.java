/*
 * Binds widget_multi_value_item, a FrameLayout row holding a text view with id itemText and an
 * image button with id removeButton. inflate creates the row, detached or added to a parent on
 * request, then hands it to bind. bind looks up both children in order and builds the binding only
 * when both are found.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class WidgetMultiValueItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final ImageButton removeButton;

  private WidgetMultiValueItemBinding(@NonNull FrameLayout rootView, @NonNull TextView itemText,
      @NonNull ImageButton removeButton) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultiValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMultiValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row itself rather than the parent, because attachment is deferred to addView
    // below.
    View root = inflater.inflate(R.layout.widget_multi_value_item, parent, false);
    // Calls addView on parent directly, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultiValueItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the thrown message names the view not found.
    int id;
    missingId: {
      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // Reached only when itemText was found; if removeButton is absent, id is R.id.removeButton
      // at the break.
      id = R.id.removeButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new WidgetMultiValueItemBinding((FrameLayout) rootView, itemText, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
