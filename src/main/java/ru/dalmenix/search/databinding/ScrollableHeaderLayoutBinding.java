/*
 * Binds scrollable_header_layout, a CoordinatorLayout with an AppBarLayout, a
 * CollapsingToolbarLayout and two FrameLayouts, to final fields. inflate builds the tree, and bind
 * resolves four children by id while filling the coordinator field from the root itself. rootView
 * and scrollableHeaderCoordinator are therefore the same object. The first id without a view stops
 * bind with a NullPointerException naming that id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.dalmenix.search.R;

public final class ScrollableHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout scrollableHeaderAppbar;

  @NonNull
  public final FrameLayout scrollableHeaderContentLayout;

  /**
   * Same object as rootView; bind takes it by cast, not by lookup.
   */
  @NonNull
  public final CoordinatorLayout scrollableHeaderCoordinator;

  @NonNull
  public final CollapsingToolbarLayout scrollableHeaderCoordinatorCollapsingToolbar;

  @NonNull
  public final FrameLayout scrollableHeaderLayout;

  private ScrollableHeaderLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout scrollableHeaderAppbar,
      @NonNull FrameLayout scrollableHeaderContentLayout,
      @NonNull CoordinatorLayout scrollableHeaderCoordinator,
      @NonNull CollapsingToolbarLayout scrollableHeaderCoordinatorCollapsingToolbar,
      @NonNull FrameLayout scrollableHeaderLayout) {
    this.rootView = rootView;
    this.scrollableHeaderAppbar = scrollableHeaderAppbar;
    this.scrollableHeaderContentLayout = scrollableHeaderContentLayout;
    this.scrollableHeaderCoordinator = scrollableHeaderCoordinator;
    this.scrollableHeaderCoordinatorCollapsingToolbar = scrollableHeaderCoordinatorCollapsingToolbar;
    this.scrollableHeaderLayout = scrollableHeaderLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.scrollable_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress so a break reports the right view. For example, if the
    // collapsing toolbar is absent, the appbar and content layout lookups have already passed, and
    // id holds R.id.scrollable_header_coordinator_collapsing_toolbar.
    missingId: {
      id = R.id.scrollable_header_appbar;
      AppBarLayout scrollableHeaderAppbar = ViewBindings.findChildViewById(rootView, id);
      if (scrollableHeaderAppbar == null) {
        break missingId;
      }

      id = R.id.scrollable_header_content_layout;
      FrameLayout scrollableHeaderContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollableHeaderContentLayout == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the coordinator, which is the root, is
      // taken by cast. This cast runs between lookups: if the root is not a CoordinatorLayout, it
      // throws ClassCastException before the remaining ids are checked.
      CoordinatorLayout scrollableHeaderCoordinator = (CoordinatorLayout) rootView;

      id = R.id.scrollable_header_coordinator_collapsing_toolbar;
      CollapsingToolbarLayout scrollableHeaderCoordinatorCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (scrollableHeaderCoordinatorCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.scrollable_header_layout;
      FrameLayout scrollableHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollableHeaderLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; both arguments refer to the same
      // CoordinatorLayout.
      return new ScrollableHeaderLayoutBinding((CoordinatorLayout) rootView,
          scrollableHeaderAppbar, scrollableHeaderContentLayout, scrollableHeaderCoordinator,
          scrollableHeaderCoordinatorCollapsingToolbar, scrollableHeaderLayout);
    }
    // Reached only through a break; the message names the missing id's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
