/*
 * Holds the root FrameLayout of the widget_button layout and four views found by ID beneath it: a
 * FrameLayout, a TextView, a plain View and an ImageView. inflate creates the tree, and bind
 * resolves the four in field order, building the binding only when none is missing.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class WidgetButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonLayout;

  @NonNull
  public final TextView buttonTextView;

  /**
   * Typed as plain View, so any view class carrying the ID buttonsSpacer satisfies the lookup;
   * only its absence can fail it.
   */
  @NonNull
  public final View buttonsSpacer;

  @NonNull
  public final ImageView iconImageView;

  /**
   * The two FrameLayout parameters, rootView and buttonLayout, have the same type, so swapping
   * them in the call below would compile yet bind the wrong views.
   */
  private WidgetButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout buttonLayout,
      @NonNull TextView buttonTextView, @NonNull View buttonsSpacer,
      @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonTextView = buttonTextView;
    this.buttonsSpacer = buttonsSpacer;
    this.iconImageView = iconImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The addView below does the attaching
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If buttonLayout is missing, id is left at R.id.buttonLayout and none of the other three
      // views are searched.
      id = R.id.buttonLayout;
      FrameLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.buttonTextView;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      id = R.id.buttonsSpacer;
      View buttonsSpacer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSpacer == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      return new WidgetButtonBinding((FrameLayout) rootView, buttonLayout, buttonTextView,
          buttonsSpacer, iconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
