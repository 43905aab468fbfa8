/*
 * Gives typed access to the fragment_albums layout under a ConstraintLayout root. It exposes eight
 * views: two FrameLayout containers, an add button, a SwipeRefreshLayout, a counter, an
 * empty-state view, a RecyclerView and a progress widget. Either inflate overload creates the
 * tree, optionally attaches it to a parent, and hands the root to bind. bind resolves all eight
 * ids in a fixed order, stops at the first that is not found, and either returns a binding holding
 * every view or throws. A successful result therefore never holds a null view.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborCounterView;

public final class FragmentAlbumsBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind accepts only a root that can be cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addAlbumLayout;

  @NonNull
  public final PrimaryButtonL addAlbumView;

  @NonNull
  public final FrameLayout albumsCountLayout;

  @NonNull
  public final SwipeRefreshLayout albumsRefreshLayout;

  @NonNull
  public final TaborCounterView counterView;

  @NonNull
  public final IllImageWithCaptionsView emptyView;

  @NonNull
  public final RecyclerView photosRecyclerView;

  @NonNull
  public final PopProgressWidget progressWidget;

  private FragmentAlbumsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addAlbumLayout, @NonNull PrimaryButtonL addAlbumView,
      @NonNull FrameLayout albumsCountLayout, @NonNull SwipeRefreshLayout albumsRefreshLayout,
      @NonNull TaborCounterView counterView, @NonNull IllImageWithCaptionsView emptyView,
      @NonNull RecyclerView photosRecyclerView, @NonNull PopProgressWidget progressWidget) {
    this.rootView = rootView;
    this.addAlbumLayout = addAlbumLayout;
    this.addAlbumView = addAlbumView;
    this.albumsCountLayout = albumsCountLayout;
    this.albumsRefreshLayout = albumsRefreshLayout;
    this.counterView = counterView;
    this.emptyView = emptyView;
    this.photosRecyclerView = photosRecyclerView;
    this.progressWidget = progressWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so layout params from a
    // parent are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root even though parent is passed.
    // parent then only supplies layout params, and the addView below does the attaching when
    // requested. A true attachToParent with a null parent throws at that call.
    View root = inflater.inflate(R.layout.fragment_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumsBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Labeled block used as an early exit. Each step assigns id, searches for the view and breaks
    // on null, so id always holds the id that was not found. Falling through to the return means
    // all eight lookups succeeded.
    missingId: {
      // Lookups run in alphabetical order of id name. If counterView and emptyView were both
      // absent, the error would name counterView because it is checked first.
      id = R.id.addAlbumLayout;
      FrameLayout addAlbumLayout = ViewBindings.findChildViewById(rootView, id);
      if (addAlbumLayout == null) {
        break missingId;
      }

      id = R.id.addAlbumView;
      PrimaryButtonL addAlbumView = ViewBindings.findChildViewById(rootView, id);
      if (addAlbumView == null) {
        break missingId;
      }

      id = R.id.albumsCountLayout;
      FrameLayout albumsCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumsCountLayout == null) {
        break missingId;
      }

      id = R.id.albumsRefreshLayout;
      SwipeRefreshLayout albumsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumsRefreshLayout == null) {
        break missingId;
      }

      id = R.id.counterView;
      TaborCounterView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      IllImageWithCaptionsView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.photosRecyclerView;
      RecyclerView photosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photosRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      // The constructor gets the same eight views in the same order as the lookups. The root cast
      // throws ClassCastException if the view is not a ConstraintLayout.
      return new FragmentAlbumsBinding((ConstraintLayout) rootView, addAlbumLayout, addAlbumView,
          albumsCountLayout, albumsRefreshLayout, counterView, emptyView, photosRecyclerView,
          progressWidget);
    }
    // Resolves the id left by the failed lookup to its resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
