/*
 * Binds the include_no_internet_connection_layout layout, whose root is a PopWidget; that same
 * view is exposed both as the root and as noInternetConnectionView.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopWidget;

public final class IncludeNoInternetConnectionLayoutBinding implements ViewBinding {
  @NonNull
  private final PopWidget rootView;

  /**
   * Alias of rootView: bind passes the one cast root view for both constructor parameters.
   */
  @NonNull
  public final PopWidget noInternetConnectionView;

  private IncludeNoInternetConnectionLayoutBinding(@NonNull PopWidget rootView,
      @NonNull PopWidget noInternetConnectionView) {
    this.rootView = rootView;
    this.noInternetConnectionView = noInternetConnectionView;
  }

  @Override
  @NonNull
  public PopWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoInternetConnectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoInternetConnectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent used for layout params; attachment, if requested, is a
    // separate addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.include_no_internet_connection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoInternetConnectionLayoutBinding bind(@NonNull View rootView) {
    // The explicit null check gives a NullPointerException with message rootView before the cast;
    // a root that is not a PopWidget fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PopWidget noInternetConnectionView = (PopWidget) rootView;

    return new IncludeNoInternetConnectionLayoutBinding((PopWidget) rootView,
        noInternetConnectionView);
  }
}
