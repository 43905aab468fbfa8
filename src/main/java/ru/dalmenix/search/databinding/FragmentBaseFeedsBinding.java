/*
 * Binds the fragment_base_feeds layout: a CoordinatorLayout root, a progress widget, a toro
 * Container for the feed list, and an included empty-state block. The inflate overloads create the
 * tree and pass its root to bind. bind finds the three children by id and binds the empty-state
 * view with ViewEmptyFavoritesFeedsBinding. A missing view, here or inside that nested bind, stops
 * construction with an exception.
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

public final class FragmentBaseFeedsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final Container rvFeeds;

  /**
   * A nested binding rather than a View. Its own getRoot gives the view found under the
   * vgEmptyState id, and its fields give that block's children.
   */
  @NonNull
  public final ViewEmptyFavoritesFeedsBinding vgEmptyState;

  private FragmentBaseFeedsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull Container rvFeeds,
      @NonNull ViewEmptyFavoritesFeedsBinding vgEmptyState) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvFeeds = rvFeeds;
    this.vgEmptyState = vgEmptyState;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back for bind while parent still supplies
    // layout params. Attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseFeedsBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with its id kept in id, so the message names
    // that view.
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvFeeds;
      Container rvFeeds = ViewBindings.findChildViewById(rootView, id);
      if (rvFeeds == null) {
        break missingId;
      }

      id = R.id.vgEmptyState;
      // Fetched as a plain View because it is the root of the included block, and it is then
      // handed to that block's own bind.
      View vgEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyState == null) {
        break missingId;
      }
      // Any failure inside this call comes from the nested bind and is thrown from there, not from
      // the throw below.
      ViewEmptyFavoritesFeedsBinding binding_vgEmptyState = ViewEmptyFavoritesFeedsBinding.bind(vgEmptyState);

      return new FragmentBaseFeedsBinding((CoordinatorLayout) rootView, popProgressView, rvFeeds,
          binding_vgEmptyState);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
