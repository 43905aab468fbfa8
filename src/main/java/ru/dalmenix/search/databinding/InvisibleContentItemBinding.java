/*
 * Gives callers typed references to the SliderWidget and TextView inside a LinearLayout-rooted
 * item layout. inflate builds the tree from invisible_content_item and delegates to bind. bind
 * looks up each child by ID and builds the binding only once every one is found.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.SliderWidget;

public final class InvisibleContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SliderWidget validitySlider;

  @NonNull
  public final TextView validityText;

  private InvisibleContentItemBinding(@NonNull LinearLayout rootView,
      @NonNull SliderWidget validitySlider, @NonNull TextView validityText) {
    this.rootView = rootView;
    this.validitySlider = validitySlider;
    this.validityText = validityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvisibleContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvisibleContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invisible_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvisibleContentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so if both views are absent the
      // error names validity_slider.
      id = R.id.validity_slider;
      SliderWidget validitySlider = ViewBindings.findChildViewById(rootView, id);
      if (validitySlider == null) {
        break missingId;
      }

      id = R.id.validity_text;
      TextView validityText = ViewBindings.findChildViewById(rootView, id);
      if (validityText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new InvisibleContentItemBinding((LinearLayout) rootView, validitySlider, validityText);
    }
    // At this point id holds the ID of the failed lookup, and getResourceName renders it as
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
