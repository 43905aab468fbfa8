/*
 * Binds the fragment_feeds layout, exposing a progress widget, a RecyclerView of chips, an
 * im.ene.toro Container for the feed list and a SwipeRefreshWidget under a CoordinatorLayout root.
 * inflate builds the views and calls bind; bind searches for the four children in turn and
 * constructs the binding only if all are present, otherwise it throws naming the first missing ID.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.ene.toro.widget.Container;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SwipeRefreshWidget;

public final class FragmentFeedsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvChips;

  /**
   * Typed as Container, so the view with ID rvFeeds must be that class or a subclass; otherwise
   * the generic lookup in bind fails on assignment with a ClassCastException.
   */
  @NonNull
  public final Container rvFeeds;

  @NonNull
  public final SwipeRefreshWidget srlFeeds;

  private FragmentFeedsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvChips,
      @NonNull Container rvFeeds, @NonNull SwipeRefreshWidget srlFeeds) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvChips = rvChips;
    this.rvFeeds = rvFeeds;
    this.srlFeeds = srlFeeds;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so parent only informs layout params; attachToParent true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvChips;
      RecyclerView rvChips = ViewBindings.findChildViewById(rootView, id);
      if (rvChips == null) {
        break missingId;
      }

      id = R.id.rvFeeds;
      Container rvFeeds = ViewBindings.findChildViewById(rootView, id);
      if (rvFeeds == null) {
        break missingId;
      }

      id = R.id.srlFeeds;
      SwipeRefreshWidget srlFeeds = ViewBindings.findChildViewById(rootView, id);
      if (srlFeeds == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; bind on any other root type
      // throws ClassCastException after all four lookups succeed.
      return new FragmentFeedsBinding((CoordinatorLayout) rootView, popProgressView, rvChips,
          rvFeeds, srlFeeds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
