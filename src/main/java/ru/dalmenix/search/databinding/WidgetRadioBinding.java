/*
 * Binds the radio layout, a FrameLayout root holding one RadioButton that bind finds by id and
 * exposes as radioButton. If the button is missing, bind throws an exception that names its id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class WidgetRadioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  private WidgetRadioBinding(@NonNull FrameLayout rootView, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so a parent only provides layout params; addView
    // attaches afterwards and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRadioBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that could not be found.
    int id;
    // The single break below jumps past the return, with id still holding R.id.radioButton for the
    // message.
    missingId: {
      id = R.id.radioButton;
      // The search covers the root's descendants, not the root itself, so the RadioButton cannot
      // be the root view.
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new WidgetRadioBinding((FrameLayout) rootView, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
