/*
 * Binds the next-card layout, whose FrameLayout root holds a background image and a profile plate.
 * bind casts the root first, then looks up the image and then the plate, stopping at the first one
 * that is missing and reporting it by resource name. Both inflate overloads delegate to bind, so
 * every instance carries three non-null views.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.symp.ProfilePlateView;

/**
 * Holds the views of content_fenbefen_search_next_card. The root is itself exposed as
 * cvPhotoBehind, so both fields always hold the same FrameLayout.
 */
public final class ContentFenbefenSearchNextCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cvPhotoBehind;

  @NonNull
  public final ImageView ivImageBehind;

  @NonNull
  public final ProfilePlateView profilePlateView;

  private ContentFenbefenSearchNextCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cvPhotoBehind, @NonNull ImageView ivImageBehind,
      @NonNull ProfilePlateView profilePlateView) {
    this.rootView = rootView;
    this.cvPhotoBehind = cvPhotoBehind;
    this.ivImageBehind = ivImageBehind;
    this.profilePlateView = profilePlateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFenbefenSearchNextCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFenbefenSearchNextCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching happens afterwards through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_fenbefen_search_next_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFenbefenSearchNextCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when both children are present.
      FrameLayout cvPhotoBehind = (FrameLayout) rootView;

      id = R.id.ivImageBehind;
      ImageView ivImageBehind = ViewBindings.findChildViewById(rootView, id);
      if (ivImageBehind == null) {
        break missingId;
      }

      // Overwriting id before each lookup lets the throw below name the right view: if the image
      // is found but the plate is not, the message names profilePlateView.
      id = R.id.profilePlateView;
      ProfilePlateView profilePlateView = ViewBindings.findChildViewById(rootView, id);
      if (profilePlateView == null) {
        break missingId;
      }

      return new ContentFenbefenSearchNextCardBinding((FrameLayout) rootView, cvPhotoBehind,
          ivImageBehind, profilePlateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
