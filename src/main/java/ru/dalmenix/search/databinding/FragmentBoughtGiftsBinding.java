/*
 * Wraps the layout fragment_bought_gifts, which has a CoordinatorLayout root, in typed references
 * to a progress widget, a RecyclerView and an empty-state LinearLayout. inflate builds the tree
 * and passes its root to bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first ID not found. Otherwise it builds the immutable binding
 * through the private constructor. The root is exposed twice: privately through getRoot and
 * publicly as vgRoot.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentBoughtGiftsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvBoughtGifts;

  @NonNull
  public final LinearLayout tvEmptyState;

  /**
   * The same object as rootView; bind takes it from a cast of the root, not from an ID lookup.
   */
  @NonNull
  public final CoordinatorLayout vgRoot;

  private FragmentBoughtGiftsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvBoughtGifts,
      @NonNull LinearLayout tvEmptyState, @NonNull CoordinatorLayout vgRoot) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvBoughtGifts = rvBoughtGifts;
    this.tvEmptyState = tvEmptyState;
    this.vgRoot = vgRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoughtGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoughtGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; the parent only supplies layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_bought_gifts, parent, false);
    // A null parent with attachToParent set to true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoughtGiftsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvBoughtGifts;
      RecyclerView rvBoughtGifts = ViewBindings.findChildViewById(rootView, id);
      if (rvBoughtGifts == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      // Assigned to a LinearLayout, so the view with this ID must be one, or the assignment throws
      // ClassCastException.
      LinearLayout tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      // Obtained by casting the root instead of a lookup; if the layout's root is not a
      // CoordinatorLayout, this throws ClassCastException.
      CoordinatorLayout vgRoot = (CoordinatorLayout) rootView;

      return new FragmentBoughtGiftsBinding((CoordinatorLayout) rootView, popProgressView,
          rvBoughtGifts, tvEmptyState, vgRoot);
    }
    // Reached only through a break; id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
