/*
 * Gives typed access to a layout whose root is a FrameLayout holding one required LinearLayout.
 * inflate builds the tree from include_no_internet_connection_viewport_layout and passes its root
 * to bind, or a caller can run bind on a root that already exists. bind checks for the required
 * child before it builds the object, so a binding it returns never has null fields.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class IncludeNoInternetConnectionViewportLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same view as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout noInternetConnectionViewPort;

  @NonNull
  public final LinearLayout refreshContentFragmentView;

  private IncludeNoInternetConnectionViewportLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout noInternetConnectionViewPort,
      @NonNull LinearLayout refreshContentFragmentView) {
    this.rootView = rootView;
    this.noInternetConnectionViewPort = noInternetConnectionViewPort;
    this.refreshContentFragmentView = refreshContentFragmentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoInternetConnectionViewportLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoInternetConnectionViewportLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies matching layout params.
    // Attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_no_internet_connection_viewport_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoInternetConnectionViewportLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is done here, but the cast throws ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout noInternetConnectionViewPort = (FrameLayout) rootView;

      id = R.id.refreshContentFragmentView;
      LinearLayout refreshContentFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (refreshContentFragmentView == null) {
        break missingId;
      }

      return new IncludeNoInternetConnectionViewportLayoutBinding((FrameLayout) rootView,
          noInternetConnectionViewPort, refreshContentFragmentView);
    }
    // This line is reached only by break, and id still holds the lookup that failed.
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
