/*
 * Wraps the layout fragment_category_store, which has a CoordinatorLayout root, in typed
 * references to a progress widget and a RecyclerView. inflate builds the tree and passes its root
 * to bind. bind resolves popProgressView, then rvStore. If both are present, it returns an
 * immutable binding through the private constructor; otherwise it throws a NullPointerException
 * naming the first ID not found.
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

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentCategoryStoreBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvStore;

  private FragmentCategoryStoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvStore) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvStore = rvStore;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself rather than parent, while parent still provides layout
    // params.
    View root = inflater.inflate(R.layout.fragment_category_store, parent, false);
    // parent must be non-null when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryStoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is written before each lookup, so a break leaves it naming the view whose search failed;
    // e.g. a missing rvStore produces a message with rvStore's resource name.
    missingId: {
      id = R.id.popProgressView;
      // findChildViewById does not match the root itself, and assigning its result to the declared
      // type throws ClassCastException for a view of another class.
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvStore;
      RecyclerView rvStore = ViewBindings.findChildViewById(rootView, id);
      if (rvStore == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new FragmentCategoryStoreBinding((CoordinatorLayout) rootView, popProgressView,
          rvStore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
