/*
 * Binds the fragment_passed_tests layout, rooted in a CoordinatorLayout, to a progress widget, a
 * RecyclerView and a nested binding for the empty-state view group. bind resolves the three ids in
 * order. The third view is not stored as a plain View; it is passed to
 * ViewPassedTestsEmptyStateBinding.bind, and the resulting object becomes vgEmptyState. Any
 * missing id stops bind with an exception naming it.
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

public final class FragmentPassedTestsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvPassedTests;

  /**
   * Typed as another binding, so the empty-state views are reached through that object rather than
   * by id lookups in this class.
   */
  @NonNull
  public final ViewPassedTestsEmptyStateBinding vgEmptyState;

  private FragmentPassedTestsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvPassedTests,
      @NonNull ViewPassedTestsEmptyStateBinding vgEmptyState) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvPassedTests = rvPassedTests;
    this.vgEmptyState = vgEmptyState;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassedTestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassedTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_passed_tests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPassedTestsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvPassedTests;
      RecyclerView rvPassedTests = ViewBindings.findChildViewById(rootView, id);
      if (rvPassedTests == null) {
        break missingId;
      }

      id = R.id.vgEmptyState;
      // Looked up as a plain View. The null check here covers only this container, and the nested
      // bind on the next line receives it as its root.
      View vgEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyState == null) {
        break missingId;
      }
      ViewPassedTestsEmptyStateBinding binding_vgEmptyState = ViewPassedTestsEmptyStateBinding.bind(vgEmptyState);

      // Reached only when all three lookups succeed; the cast requires the layout's root to be a
      // CoordinatorLayout.
      return new FragmentPassedTestsBinding((CoordinatorLayout) rootView, popProgressView,
          rvPassedTests, binding_vgEmptyState);
    }
    // Names the id that was being resolved when the block was left, such as
    // package:id/rvPassedTests.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
