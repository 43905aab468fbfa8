/*
 * Binds the views of the fragment_best_feeds layout to typed fields, so callers can reach them
 * without repeated lookups. There are two ways in: inflate the layout, which then binds it, or
 * pass an existing root to bind. Both end in bind. It looks up each required child by ID and wraps
 * the empty-state child in its own nested binding. If any child is absent, it throws an error that
 * names the first missing ID.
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

public final class FragmentBestFeedsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvChips;

  @NonNull
  public final Container rvFeeds;

  /**
   * Holds a nested binding rather than a view, so the empty-state layout's own children are
   * reached through this field's members.
   */
  @NonNull
  public final ViewEmptyListStateBinding vgEmptyState;

  private FragmentBestFeedsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvChips,
      @NonNull Container rvFeeds, @NonNull ViewEmptyListStateBinding vgEmptyState) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvChips = rvChips;
    this.rvFeeds = rvFeeds;
    this.vgEmptyState = vgEmptyState;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBestFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBestFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToRoot false, so the root can take layout
    // parameters from the parent while adding it is left to the addView step below. With
    // attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_best_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBestFeedsBinding bind(@NonNull View rootView) {
    int id;
    // All lookups sit in a labelled block. The first null lookup breaks out with id still set to
    // the ID that failed, so the error below names exactly that view, and later views are not
    // looked up.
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

      id = R.id.vgEmptyState;
      View vgEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyState == null) {
        break missingId;
      }
      // The empty-state child is fetched as a plain View and then handed to
      // ViewEmptyListStateBinding.bind, which resolves that layout's own children.
      ViewEmptyListStateBinding binding_vgEmptyState = ViewEmptyListStateBinding.bind(vgEmptyState);

      return new FragmentBestFeedsBinding((CoordinatorLayout) rootView, popProgressView, rvChips,
          rvFeeds, binding_vgEmptyState);
    }
    // getResourceName turns the numeric ID into its package:id/name form. If rvChips is absent,
    // the message ends with id/rvChips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
