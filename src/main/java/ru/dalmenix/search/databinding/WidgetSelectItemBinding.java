/*
 * Binds the select item layout, a FrameLayout root with one TextView found by id and exposed as
 * textView. bind throws with that id's resource name if the view is absent, and both inflate
 * overloads go through bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class WidgetSelectItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found inside the root, never the root itself, since the lookup in bind starts at the root's
   * children.
   */
  @NonNull
  public final TextView textView;

  private WidgetSelectItemBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the root without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and addView, which needs a
    // non-null parent, attaches when asked.
    View root = inflater.inflate(R.layout.widget_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSelectItemBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that could not be found.
    int id;
    // Breaking out skips the return, and the code below reports R.id.textView by name.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new WidgetSelectItemBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
