/*
 * Holds typed references to the views of fragment_user_feeds: a CoordinatorLayout root containing
 * a PopProgressWidget and a Container from im.ene.toro.widget. Both inflate methods pass the new
 * root to bind. bind finds popProgressView and then rvUserFeeds, and throws on the first one that
 * is absent.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.ene.toro.widget.Container;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentUserFeedsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  /**
   * Stored with the Container type, so callers can use its API without a cast.
   */
  @NonNull
  public final Container rvUserFeeds;

  /**
   * Private, so the only caller is bind, and it passes views it has already checked for null.
   */
  private FragmentUserFeedsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull Container rvUserFeeds) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvUserFeeds = rvUserFeeds;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container is available to produce layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the CoordinatorLayout root instead of the parent.
    // It is attached by hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserFeedsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvUserFeeds;
      // Runs only after popProgressView was found. id now holds rvUserFeeds, so a miss here
      // reports that name.
      Container rvUserFeeds = ViewBindings.findChildViewById(rootView, id);
      if (rvUserFeeds == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout; it runs only
      // after both lookups pass.
      return new FragmentUserFeedsBinding((CoordinatorLayout) rootView, popProgressView,
          rvUserFeeds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
