/*
 * Binds the views of fragment_my_feeds under a CoordinatorLayout root. These are a toro Container
 * list, a progress widget, an empty-state layout and two create-post controls, a PrimaryButtonL
 * and a FloatingActionButton. bind resolves all five children and builds the holder, or throws
 * with the first missing id. Both inflate overloads route through it.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.ene.toro.widget.Container;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentMyFeedsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * bind requires both bwCreatePost and fabCreatePost, so the layout must contain both.
   */
  @NonNull
  public final PrimaryButtonL bwCreatePost;

  @NonNull
  public final FloatingActionButton fabCreatePost;

  @NonNull
  public final PopProgressWidget popProgressView;

  /**
   * Typed as toro's Container, a RecyclerView subclass, so a plain RecyclerView under this id
   * would fail the assignment cast in bind.
   */
  @NonNull
  public final Container rvMyFeeds;

  @NonNull
  public final LinearLayout vgEmptyStatePortrait;

  private FragmentMyFeedsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButtonL bwCreatePost, @NonNull FloatingActionButton fabCreatePost,
      @NonNull PopProgressWidget popProgressView, @NonNull Container rvMyFeeds,
      @NonNull LinearLayout vgEmptyStatePortrait) {
    this.rootView = rootView;
    this.bwCreatePost = bwCreatePost;
    this.fabCreatePost = fabCreatePost;
    this.popProgressView = popProgressView;
    this.rvMyFeeds = rvMyFeeds;
    this.vgEmptyStatePortrait = vgEmptyStatePortrait;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller adds getRoot() wherever it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root itself rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.fragment_my_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFeedsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so the code after the block reports exactly the lookup
    // that returned null. For example, it reports R.id.rvMyFeeds if the first three views are
    // found.
    missingId: {
      id = R.id.bwCreatePost;
      PrimaryButtonL bwCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (bwCreatePost == null) {
        break missingId;
      }

      id = R.id.fabCreatePost;
      FloatingActionButton fabCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (fabCreatePost == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvMyFeeds;
      Container rvMyFeeds = ViewBindings.findChildViewById(rootView, id);
      if (rvMyFeeds == null) {
        break missingId;
      }

      id = R.id.vgEmptyStatePortrait;
      LinearLayout vgEmptyStatePortrait = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyStatePortrait == null) {
        break missingId;
      }

      // The root cast is checked last, so a root that is not a CoordinatorLayout throws
      // ClassCastException.
      return new FragmentMyFeedsBinding((CoordinatorLayout) rootView, bwCreatePost, fabCreatePost,
          popProgressView, rvMyFeeds, vgEmptyStatePortrait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
