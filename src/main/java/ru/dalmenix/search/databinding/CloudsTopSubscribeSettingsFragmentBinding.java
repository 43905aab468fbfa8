/*
 * Binds the outer subscription settings layout: a ConstraintLayout root with a progress overlay
 * FrameLayout, a PopProgressWidget and the subscriptionContentFrame FrameLayout. Callers inflate
 * it, optionally attaching it to a parent, or pass an existing root to bind. bind resolves the
 * three children by id and throws on the first missing one. Nothing here changes the visibility or
 * contents of these views; the object only holds references to them.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class CloudsTopSubscribeSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final FrameLayout subscriptionContentFrame;

  private CloudsTopSubscribeSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout progressOverlay, @NonNull PopProgressWidget progressWidget,
      @NonNull FrameLayout subscriptionContentFrame) {
    this.rootView = rootView;
    this.progressOverlay = progressOverlay;
    this.progressWidget = progressWidget;
    this.subscriptionContentFrame = subscriptionContentFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudsTopSubscribeSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudsTopSubscribeSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params. The view is added below, and only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.clouds_top_subscribe_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudsTopSubscribeSettingsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, so a missing progressOverlay is reported even if the other
    // two are also absent.
    missingId: {
      id = R.id.progressOverlay;
      FrameLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = R.id.subscriptionContentFrame;
      FrameLayout subscriptionContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContentFrame == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException when bind receives a root of
      // another type.
      return new CloudsTopSubscribeSettingsFragmentBinding((ConstraintLayout) rootView,
          progressOverlay, progressWidget, subscriptionContentFrame);
    }
    // The numeric id is converted to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
